/*
 * One class serves two dialogs, and the constructor used fixes the mode and what target and extra
 * hold. In mode 0 it is a choice dialog's Cancel button, which dismisses the prompt once, guarded
 * by the shared handled flag. In mode 1 it is a text dialog's OK button, which confirms the prompt
 * with the typed text.
 */
package app.listeners;

import android.content.DialogInterface;
import android.widget.EditText;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;

// 处理选择对话框的取消按钮和文本对话框的确认按钮
public final class PromptActionListener implements DialogInterface.OnClickListener {
    // 0：选择对话框取消按钮；1：文本对话框确认按钮
    public final int mode;
    /**
     * In mode 0, target holds the handled flag array and extra holds the ChoicePrompt. In mode 1,
     * target holds the TextPrompt and extra holds the EditText.
     */
    public final Object target;
    public final GeckoResult result;
    public final Object extra;

    // 初始化对话框监听器，用于处理确认和取消操作
    public PromptActionListener(boolean[] handled, GeckoResult result, GeckoSession.PromptDelegate.ChoicePrompt prompt) {
        this.mode = 0;
        this.target = handled;
        this.result = result;
        this.extra = prompt;
    }

    public PromptActionListener(GeckoResult result, GeckoSession.PromptDelegate.TextPrompt prompt, EditText editText) {
        this.mode = 1;
        this.result = result;
        this.target = prompt;
        this.extra = editText;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                // The casts hold because each constructor pairs its mode with the matching target
                // and extra types.
                boolean[] handled = (boolean[]) target;

                // 防止重复处理，生成取消响应并绑定到Gecko结果（用于选择对话框取消按钮）
                if (!handled[0]) {
                    handled[0] = true;
                    result.complete(((GeckoSession.PromptDelegate.ChoicePrompt) extra).dismiss());
                }
                return;
            }
            default: {
                // 生成确认响应并绑定到Gecko结果
                // The text is read at click time, so edits made before pressing the button are
                // what gets sent.
                String input = ((EditText) extra).getText().toString();
                result.complete(((GeckoSession.PromptDelegate.TextPrompt) target).confirm(input));
                return;
            }
        }
    }
}
