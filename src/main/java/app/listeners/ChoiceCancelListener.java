/*
 * Dismisses a choice prompt when its dialog is cancelled. It shares the handled flag with the
 * prompt's other listeners, so a cancel that follows a confirm has no effect.
 */
package app.listeners;

import android.content.DialogInterface;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;

// 选择对话框取消监听器
public final class ChoiceCancelListener implements DialogInterface.OnCancelListener {
    // 初始化取消监听器，用于处理用户取消选择操作
    public ChoiceCancelListener(boolean[] handled, GeckoResult result, GeckoSession.PromptDelegate.ChoicePrompt prompt) {
        super();
        this.handled = handled;
        this.result = result;
        this.prompt = prompt;
    }

    // 标志数组，防止重复处理
    public final boolean[] handled;

    // 组件：Gecko结果对象和提示对象
    public final GeckoResult result;
    public final GeckoSession.PromptDelegate.ChoicePrompt prompt;

    // 处理用户取消选择操作，防止重复处理，返回取消响应
    @Override
    public final void onCancel(DialogInterface dialog) {
        // 防止重复处理
        if (!handled[0]) {
            // The flag is set before completing, so any listener that runs afterwards treats the
            // prompt as already answered.
            handled[0] = true;

            // 生成取消响应并绑定到Gecko结果
            result.complete(prompt.dismiss());
        }
    }
}
