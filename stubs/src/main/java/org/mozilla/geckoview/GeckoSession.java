// Stand-in for GeckoView's org.mozilla.geckoview.GeckoSession and its delegate interfaces: it fetches nothing;
// it keeps its settings and delegates and records what it is asked to do, so a driver can play the engine.
// The delegates' default answers: nothing is done, no result (null), Android and media permission requests rejected.
package org.mozilla.geckoview;

import android.content.Context;
import android.net.Uri;
import android.view.PointerIcon;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GeckoSession {
    /** Each URI passed to loadUri, in order. */
    public final List<String> loadedUris = new ArrayList<>();
    /** The last value passed to setActive. */
    public boolean active;
    /** How many times goBack was called. */
    public int goBackCount;

    private final GeckoSessionSettings settings = new GeckoSessionSettings();
    private GeckoRuntime runtime;
    private NavigationDelegate navigationDelegate;
    private ProgressDelegate progressDelegate;
    private ContentDelegate contentDelegate;
    private PromptDelegate promptDelegate;
    private PermissionDelegate permissionDelegate;

    public GeckoSession() {
    }

    public GeckoSessionSettings getSettings() {
        return settings;
    }

    public void setNavigationDelegate(NavigationDelegate delegate) {
        navigationDelegate = delegate;
    }

    public NavigationDelegate getNavigationDelegate() {
        return navigationDelegate;
    }

    public void setProgressDelegate(ProgressDelegate delegate) {
        progressDelegate = delegate;
    }

    public ProgressDelegate getProgressDelegate() {
        return progressDelegate;
    }

    public void setContentDelegate(ContentDelegate delegate) {
        contentDelegate = delegate;
    }

    public ContentDelegate getContentDelegate() {
        return contentDelegate;
    }

    public void setPromptDelegate(PromptDelegate delegate) {
        promptDelegate = delegate;
    }

    public PromptDelegate getPromptDelegate() {
        return promptDelegate;
    }

    public void setPermissionDelegate(PermissionDelegate delegate) {
        permissionDelegate = delegate;
    }

    public PermissionDelegate getPermissionDelegate() {
        return permissionDelegate;
    }

    public void open(GeckoRuntime runtime) {
        // Opening again just replaces the runtime with no check, and nothing starts in the engine,
        // while GeckoView throws IllegalStateException when the session is already open.
        this.runtime = runtime;
    }

    public boolean isOpen() {
        return runtime != null;
    }

    public void loadUri(String uri) {
        // This only appends to loadedUris, so no page loads and no delegate hears of it, whereas
        // GeckoView loads the URI and reports through the navigation and progress delegates; a
        // driver must call those delegates itself.
        loadedUris.add(uri);
    }

    public void goBack(boolean userInteraction) {
        // This only counts the call: userInteraction is ignored and nothing navigates back, unlike
        // GeckoView.
        goBackCount++;
    }

    public void setActive(boolean active) {
        // This is only recorded, while GeckoView also tells the engine whether the session is
        // active.
        this.active = active;
    }

    public void close() {
        runtime = null;
    }

    public static class SessionState {
    }

    public interface ContentDelegate {
        class ContextElement {
        }

        /**
         * onFullScreen, onCrash, onFirstContentfulPaint and onExternalResponse are abstract here,
         * so every ContentDelegate must implement them, while GeckoView gives every delegate
         * method a default body.
         */
        void onFullScreen(GeckoSession session, boolean fullScreen);
        default void onTitleChange(GeckoSession session, String title) {
        }
        default void onPreviewImage(GeckoSession session, String previewImageUrl) {
        }
        default void onFocusRequest(GeckoSession session) {
        }
        default void onCloseRequest(GeckoSession session) {
        }
        default void onFirstComposite(GeckoSession session) {
        }
        default void onMetaViewportFitChange(GeckoSession session, String viewportFit) {
        }
        default void onShowDynamicToolbar(GeckoSession session) {
        }
        default void onHideDynamicToolbar(GeckoSession session) {
        }
        default void onWebAppManifest(GeckoSession session, JSONObject manifest) {
        }
        default void onContextMenu(GeckoSession session, int screenX, int screenY, ContextElement element) {
        }
        void onCrash(GeckoSession session);
        void onFirstContentfulPaint(GeckoSession session);
        default void onKill(GeckoSession session) {
        }
        default GeckoResult onSlowScript(GeckoSession session, String scriptFileName) {
            return null;
        }
        default void onPaintStatusReset(GeckoSession session) {
        }
        default void onPointerIconChange(GeckoSession session, PointerIcon icon) {
        }
        default void onCookieBannerDetected(GeckoSession session) {
        }
        default void onCookieBannerHandled(GeckoSession session) {
        }
        void onExternalResponse(GeckoSession session, WebResponse response);
    }

    public interface NavigationDelegate {
        class LoadRequest {
            public final String uri;

            public LoadRequest(String uri) {
                this.uri = uri;
            }
        }

        default void onLocationChange(GeckoSession session, String url, List perms, Boolean hasUserGesture) {
        }
        /**
         * onCanGoBack, onLoadRequest and onLoadError are abstract here, so implementers must
         * define them, while in GeckoView they have default bodies.
         */
        void onCanGoBack(GeckoSession session, boolean canGoBack);
        default void onCanGoForward(GeckoSession session, boolean canGoForward) {
        }
        GeckoResult onLoadRequest(GeckoSession session, LoadRequest request);
        GeckoResult onLoadError(GeckoSession session, String uri, WebRequestError error);
        default GeckoResult onSubframeLoadRequest(GeckoSession session, LoadRequest request) {
            return null;
        }
        default GeckoResult onNewSession(GeckoSession session, String uri) {
            return null;
        }
    }

    public interface ProgressDelegate {
        class SecurityInformation {
        }

        /**
         * onProgressChange and onPageStop are abstract here, so implementers must define them,
         * while GeckoView gives them default bodies.
         */
        void onProgressChange(GeckoSession session, int progress);
        default void onPageStart(GeckoSession session, String url) {
        }
        void onPageStop(GeckoSession session, boolean success);
        default void onSecurityChange(GeckoSession session, SecurityInformation securityInfo) {
        }
        default void onSessionStateChange(GeckoSession session, SessionState sessionState) {
        }
    }

    public interface PermissionDelegate {
        /** Handed in by the engine; the app's default answer calls reject(). */
        interface Callback {
            void reject();
        }

        /** Handed in by the engine; the app's default answer calls reject(). */
        interface MediaCallback {
            void reject();
        }

        class MediaSource {
        }

        int PERMISSION_AUTOPLAY_INAUDIBLE = 4;

        class ContentPermission {
            public static final int VALUE_ALLOW = 1;

            public final int permission;

            public ContentPermission(int permission) {
                this.permission = permission;
            }
        }

        default void onAndroidPermissionsRequest(GeckoSession session, String[] permissions, Callback callback) {
            callback.reject();
        }
        default void onMediaPermissionRequest(GeckoSession session, String uri, MediaSource[] video, MediaSource[] audio,
                MediaCallback callback) {
            callback.reject();
        }
        default GeckoResult onContentPermissionRequest(GeckoSession session, ContentPermission perm) {
            return null;
        }
    }

    public interface PromptDelegate {
        /** What a prompt was answered with: kind "confirm" or "dismiss", and the value confirmed. */
        class PromptResponse {
            public final String kind;
            public final Object value;

            public PromptResponse(String kind, Object value) {
                this.kind = kind;
                this.value = value;
            }
        }

        class BasePrompt {
            public PromptResponse dismiss() {
                return new PromptResponse("dismiss", null);
            }
        }

        class AlertPrompt extends BasePrompt {
            public final String message;

            public AlertPrompt(String message) {
                this.message = message;
            }
        }

        class ButtonPrompt extends BasePrompt {
            public static class Type {
                public static final int POSITIVE = 0;
                public static final int NEGATIVE = 2;
            }

            public final String message;

            public ButtonPrompt(String message) {
                this.message = message;
            }

            public PromptResponse confirm(int selection) {
                return new PromptResponse("confirm", selection);
            }
        }

        class TextPrompt extends BasePrompt {
            public final String message;
            public final String defaultValue;

            public TextPrompt(String message, String defaultValue) {
                this.message = message;
                this.defaultValue = defaultValue;
            }

            public PromptResponse confirm(String text) {
                return new PromptResponse("confirm", text);
            }
        }

        class ChoicePrompt extends BasePrompt {
            public static class Type {
                public static final int MULTIPLE = 3;
            }

            public final String title;
            public final int type;
            public final Choice[] choices;

            public ChoicePrompt(String title, int type, Choice[] choices) {
                this.title = title;
                this.type = type;
                this.choices = choices;
            }

            /** Confirms the choice's id, as GeckoView does. */
            public PromptResponse confirm(Choice choice) {
                return new PromptResponse("confirm", choice.id);
            }

            public PromptResponse confirm(String[] ids) {
                return new PromptResponse("confirm", ids);
            }

            public static class Choice {
                public final String id;
                public final String label;
                public final boolean selected;
                public final boolean disabled;
                public final boolean separator;
                public final Choice[] items;

                public Choice(String id, String label, boolean selected, boolean disabled, boolean separator,
                        Choice[] items) {
                    this.id = id;
                    this.label = label;
                    this.selected = selected;
                    this.disabled = disabled;
                    this.separator = separator;
                    this.items = items;
                }
            }
        }

        class FilePrompt extends BasePrompt {
            public static class Type {
                public static final int MULTIPLE = 2;
            }

            public final int type;
            public final String[] mimeTypes;

            public FilePrompt(int type, String[] mimeTypes) {
                this.type = type;
                this.mimeTypes = mimeTypes;
            }

            /**
             * The context is ignored and the URI is kept exactly as given, while GeckoView uses
             * the context to resolve the chosen file.
             */
            public PromptResponse confirm(Context context, Uri uri) {
                return new PromptResponse("confirm", uri);
            }

            public PromptResponse confirm(Context context, Uri[] uris) {
                return new PromptResponse("confirm", uris);
            }
        }

        class SharePrompt extends BasePrompt {
            public static class Result {
                public static final int SUCCESS = 0;
                public static final int FAILURE = 1;
            }

            public final String title;
            public final String text;
            public final String uri;

            public SharePrompt(String title, String text, String uri) {
                this.title = title;
                this.text = text;
                this.uri = uri;
            }

            public PromptResponse confirm(int result) {
                return new PromptResponse("confirm", result);
            }
        }

        class AutocompleteRequest {
        }

        class AuthPrompt extends BasePrompt {
        }

        class BeforeUnloadPrompt extends BasePrompt {
        }

        class ColorPrompt extends BasePrompt {
        }

        class DateTimePrompt extends BasePrompt {
        }

        class FolderUploadPrompt extends BasePrompt {
        }

        class PopupPrompt extends BasePrompt {
        }

        class RepostConfirmPrompt extends BasePrompt {
        }

        class CertificateRequest extends BasePrompt {
        }

        class IdentityCredential {
            public static class AccountSelectorPrompt extends BasePrompt {
            }

            public static class ProviderSelectorPrompt extends BasePrompt {
            }

            public static class PrivacyPolicyPrompt extends BasePrompt {
            }
        }

        default GeckoResult onAddressSave(GeckoSession session, AutocompleteRequest request) {
            return null;
        }
        default GeckoResult onAddressSelect(GeckoSession session, AutocompleteRequest request) {
            return null;
        }
        /**
         * onAlertPrompt, onButtonPrompt, onChoicePrompt, onFilePrompt, onTextPrompt and
         * onSharePrompt are abstract here, while GeckoView gives every prompt method a default
         * body.
         */
        GeckoResult onAlertPrompt(GeckoSession session, AlertPrompt prompt);
        default GeckoResult onAuthPrompt(GeckoSession session, AuthPrompt prompt) {
            return null;
        }
        default GeckoResult onBeforeUnloadPrompt(GeckoSession session, BeforeUnloadPrompt prompt) {
            return null;
        }
        GeckoResult onButtonPrompt(GeckoSession session, ButtonPrompt prompt);
        default GeckoResult onColorPrompt(GeckoSession session, ColorPrompt prompt) {
            return null;
        }
        default GeckoResult onCreditCardSave(GeckoSession session, AutocompleteRequest request) {
            return null;
        }
        default GeckoResult onCreditCardSelect(GeckoSession session, AutocompleteRequest request) {
            return null;
        }
        default GeckoResult onDateTimePrompt(GeckoSession session, DateTimePrompt prompt) {
            return null;
        }
        default GeckoResult onFolderUploadPrompt(GeckoSession session, FolderUploadPrompt prompt) {
            return null;
        }
        default GeckoResult onLoginSave(GeckoSession session, AutocompleteRequest request) {
            return null;
        }
        default GeckoResult onLoginSelect(GeckoSession session, AutocompleteRequest request) {
            return null;
        }
        default GeckoResult onPopupPrompt(GeckoSession session, PopupPrompt prompt) {
            return null;
        }
        default GeckoResult onRepostConfirmPrompt(GeckoSession session, RepostConfirmPrompt prompt) {
            return null;
        }
        default GeckoResult onRequestCertificate(GeckoSession session, CertificateRequest request) {
            return null;
        }
        default GeckoResult onSelectIdentityCredentialAccount(GeckoSession session,
                IdentityCredential.AccountSelectorPrompt prompt) {
            return null;
        }
        default GeckoResult onSelectIdentityCredentialProvider(GeckoSession session,
                IdentityCredential.ProviderSelectorPrompt prompt) {
            return null;
        }
        default GeckoResult onShowPrivacyPolicyIdentityCredential(GeckoSession session,
                IdentityCredential.PrivacyPolicyPrompt prompt) {
            return null;
        }
        GeckoResult onChoicePrompt(GeckoSession session, ChoicePrompt prompt);
        GeckoResult onFilePrompt(GeckoSession session, FilePrompt prompt);
        GeckoResult onTextPrompt(GeckoSession session, TextPrompt prompt);
        GeckoResult onSharePrompt(GeckoSession session, SharePrompt prompt);
    }
}
