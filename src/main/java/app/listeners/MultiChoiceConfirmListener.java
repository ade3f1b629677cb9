/*
 * When OK is pressed, collects the ids of the choices whose entries in the checked array are true
 * and confirms the prompt with them. The handled flag is shared with the cancel and
 * negative-button listeners, so only one of them completes the result.
 */
package app.listeners;

import android.content.DialogInterface;

import java.util.ArrayList;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;

// 多选确认按钮的点击监听器
public final class MultiChoiceConfirmListener implements DialogInterface.OnClickListener {
    // 标志数组，防止重复处理
    public final boolean[] handled;

    // 选项列表和选中状态数组
    public final ArrayList<GeckoSession.PromptDelegate.ChoicePrompt.Choice> choices;
    public final boolean[] checked;

    // 组件：Gecko结果对象和提示对象
    public final GeckoResult result;
    public final GeckoSession.PromptDelegate.ChoicePrompt prompt;

    public MultiChoiceConfirmListener(boolean[] handled, ArrayList<GeckoSession.PromptDelegate.ChoicePrompt.Choice> choices, boolean[] checked, GeckoResult result, GeckoSession.PromptDelegate.ChoicePrompt prompt) {
        super();
        this.handled = handled;
        this.choices = choices;
        this.checked = checked;
        this.result = result;
        this.prompt = prompt;
    }

    // 点击确定按钮时触发，传递已选中的选项ID
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // 防止重复处理
        if (!handled[0]) {
            handled[0] = true;

            // 收集所有已选中选项的ID
            ArrayList<String> selectedIds = new ArrayList<>();
            // choices and checked line up by index. With three choices and checked {true, false,
            // true}, the ids of the first and third choices are sent, in that order.
            for (int idx = 0; idx < choices.size(); idx++) {
                if (checked[idx]) {
                    selectedIds.add(choices.get(idx).id);
                }
            }

            // If nothing is checked, this confirms with an empty array rather than dismissing.
            // 绑定PromptResponse到Gecko结果
            result.complete(prompt.confirm(selectedIds.toArray(new String[0])));
        }
    }
}
