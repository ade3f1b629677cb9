// Stand-in for GeckoView's default GeckoSession.PromptDelegate answers: no result (null).
package org.mozilla.geckoview;

import org.mozilla.geckoview.GeckoSession.PromptDelegate;

public final class J_2 {
    private J_2() {
    }

    public static GeckoResult a(PromptDelegate d, GeckoSession s, PromptDelegate.AutocompleteRequest request) {
        return null;
    }

    public static GeckoResult b(PromptDelegate d, GeckoSession s, PromptDelegate.AutocompleteRequest request) {
        return null;
    }

    public static GeckoResult d(PromptDelegate d, GeckoSession s, PromptDelegate.AuthPrompt prompt) {
        return null;
    }

    public static GeckoResult e(PromptDelegate d, GeckoSession s, PromptDelegate.BeforeUnloadPrompt prompt) {
        return null;
    }

    public static GeckoResult h(PromptDelegate d, GeckoSession s, PromptDelegate.ColorPrompt prompt) {
        return null;
    }

    public static GeckoResult i(PromptDelegate d, GeckoSession s, PromptDelegate.AutocompleteRequest request) {
        return null;
    }

    public static GeckoResult j(PromptDelegate d, GeckoSession s, PromptDelegate.AutocompleteRequest request) {
        return null;
    }

    public static GeckoResult k(PromptDelegate d, GeckoSession s, PromptDelegate.DateTimePrompt prompt) {
        return null;
    }

    public static GeckoResult m(PromptDelegate d, GeckoSession s, PromptDelegate.FolderUploadPrompt prompt) {
        return null;
    }

    public static GeckoResult n(PromptDelegate d, GeckoSession s, PromptDelegate.AutocompleteRequest request) {
        return null;
    }

    public static GeckoResult o(PromptDelegate d, GeckoSession s, PromptDelegate.AutocompleteRequest request) {
        return null;
    }

    public static GeckoResult p(PromptDelegate d, GeckoSession s, PromptDelegate.PopupPrompt prompt) {
        return null;
    }

    public static GeckoResult q(PromptDelegate d, GeckoSession s, PromptDelegate.RepostConfirmPrompt prompt) {
        return null;
    }

    public static GeckoResult r(PromptDelegate d, GeckoSession s, PromptDelegate.CertificateRequest request) {
        return null;
    }

    public static GeckoResult s(PromptDelegate d, GeckoSession s, PromptDelegate.IdentityCredential.AccountSelectorPrompt prompt) {
        return null;
    }

    public static GeckoResult t(PromptDelegate d, GeckoSession s, PromptDelegate.IdentityCredential.ProviderSelectorPrompt prompt) {
        return null;
    }

    public static GeckoResult v(PromptDelegate d, GeckoSession s, PromptDelegate.IdentityCredential.PrivacyPolicyPrompt prompt) {
        return null;
    }
}
