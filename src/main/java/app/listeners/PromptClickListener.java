/*
 * Completes a pending GeckoView prompt result when a dialog button is clicked, by dismissing the
 * prompt as the class that promptType selects, whatever button was pressed.
 */
package app.listeners;

import android.content.DialogInterface;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;

public final class PromptClickListener implements DialogInterface.OnClickListener {
    public final int promptType;
    public final GeckoResult result;
    public final GeckoSession.PromptDelegate.BasePrompt prompt;

    public PromptClickListener(GeckoResult result, GeckoSession.PromptDelegate.BasePrompt prompt, int promptType) {
        this.promptType = promptType;
        this.result = result;
        this.prompt = prompt;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Unlike in CancelPromptListener, code 0 here means an alert prompt and every other code a
        // text prompt, so the same number picks a different class in each listener.
        switch (promptType) {
            case 0:
                result.complete(((GeckoSession.PromptDelegate.AlertPrompt) prompt).dismiss());
                break;
            default:
                result.complete(((GeckoSession.PromptDelegate.TextPrompt) prompt).dismiss());
        }
    }
}
