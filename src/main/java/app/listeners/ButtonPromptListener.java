/*
 * Completes a button prompt's result with POSITIVE or NEGATIVE when one of the dialog's buttons is
 * clicked. The answer is fixed when the listener is constructed.
 */
package app.listeners;

import android.content.DialogInterface;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;

// 处理按钮对话框的响应
public final class ButtonPromptListener implements DialogInterface.OnClickListener {
    // 标识：0为确定，1为取消
    public final int which;

    public final GeckoResult result;
    public final GeckoSession.PromptDelegate.ButtonPrompt prompt;

    public ButtonPromptListener(GeckoResult result, GeckoSession.PromptDelegate.ButtonPrompt prompt, int which) {
        super();
        this.which = which;
        this.result = result;
        this.prompt = prompt;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The switch reads the stored field, not the dialog's own which argument, so the answer
        // depends only on which listener instance was attached to the button.
        switch (this.which) {
            case 0: {
                // 处理确定按钮点击事件
                result.complete(prompt.confirm(GeckoSession.PromptDelegate.ButtonPrompt.Type.POSITIVE)); // 返回确定结果
                break;
            }
            default: {
                // 处理取消按钮点击事件
                // Every constructed value other than 0, including the 1 passed for the negative
                // button, sends NEGATIVE.
                result.complete(prompt.confirm(GeckoSession.PromptDelegate.ButtonPrompt.Type.NEGATIVE)); // 返回否定结果
            }
        }
    }
}
