/*
 * Completes a pending GeckoView prompt result when its dialog is cancelled, by dismissing the
 * prompt as the prompt class that promptType selects.
 */
package app.listeners;

import android.content.DialogInterface;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;

public final class CancelPromptListener implements DialogInterface.OnCancelListener {
    public final int promptType;
    public final GeckoSession.PromptDelegate.BasePrompt prompt;
    public final GeckoResult result;

    public CancelPromptListener(GeckoResult result, GeckoSession.PromptDelegate.BasePrompt prompt, int promptType) {
        this.promptType = promptType;
        this.result = result;
        this.prompt = prompt;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Code 0 dismisses a button prompt, 1 an alert prompt and any other value a text prompt;
        // if prompt is not of that class, the cast throws ClassCastException and result is left
        // incomplete.
        switch (promptType) {
            case 0:
                result.complete(((GeckoSession.PromptDelegate.ButtonPrompt) prompt).dismiss());
                break;
            case 1:
                result.complete(((GeckoSession.PromptDelegate.AlertPrompt) prompt).dismiss());
                break;
            default:
                result.complete(((GeckoSession.PromptDelegate.TextPrompt) prompt).dismiss());
        }
    }
}
