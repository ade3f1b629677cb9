/*
 * Confirms a single-choice prompt with the choice on the tapped row, unless another listener
 * sharing the handled flag has already answered.
 */
package app.listeners;

import android.content.DialogInterface;

import java.util.ArrayList;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;

// 单选对话框的选中监听器
public final class SingleChoiceListener implements DialogInterface.OnClickListener {
    // 标志数组，防止重复处理
    public final boolean[] handled;

    // 组件：Gecko结果对象和提示对象
    public final GeckoResult result;
    public final GeckoSession.PromptDelegate.ChoicePrompt prompt;

    // 选项列表
    public final ArrayList<GeckoSession.PromptDelegate.ChoicePrompt.Choice> choices;

    public SingleChoiceListener(boolean[] handled, GeckoResult result, GeckoSession.PromptDelegate.ChoicePrompt prompt, ArrayList<GeckoSession.PromptDelegate.ChoicePrompt.Choice> choices) {
        super();
        this.handled = handled;
        this.result = result;
        this.prompt = prompt;
        this.choices = choices;
    }

    // 单选模式：用户选择后立即返回选中项并关闭对话框
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 防止重复处理
        if (!handled[0]) {
            handled[0] = true;
            // which 为单选时选中项的索引
            // 绑定PromptResponse到Gecko结果
            result.complete(prompt.confirm(choices.get(which)));
            // A tap in a setSingleChoiceItems list does not close the dialog, so it is dismissed
            // here. The which argument is the row index, valid in choices because the labels were
            // built in the same order.
            dialog.dismiss();
        }
    }
}
