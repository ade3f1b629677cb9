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
        // This switches on the value given at construction, not on the dialog's own which
        // argument.
        switch (this.which) {
            case 0: {
                // 处理确定按钮点击事件
                GeckoSession.PromptDelegate.ButtonPrompt buttonPrompt = prompt;
                GeckoSession.PromptDelegate.PromptResponse response = buttonPrompt.confirm(GeckoSession.PromptDelegate.ButtonPrompt.Type.POSITIVE);
                result.complete(response); // 返回确定结果
                break;
            }
            default: {
                // 处理取消按钮点击事件
                GeckoSession.PromptDelegate.ButtonPrompt buttonPrompt = prompt;
                // Every constructed value other than 0, including the 1 passed for the negative
                // button, sends NEGATIVE.
                GeckoSession.PromptDelegate.PromptResponse dismissResponse = buttonPrompt.confirm(GeckoSession.PromptDelegate.ButtonPrompt.Type.NEGATIVE);
                result.complete(dismissResponse); // 返回否定结果
            }
        }
    }
}
