/*
 * Robolectric tests for the activity's GeckoView session delegates. They cover which page loads
 * stay in the session and which go to another app, the alert, button, text, choice, file and share
 * prompts and their answers, downloads of external responses including the storage permission path
 * on Android 9, and permission requests. start() builds a fresh activity for each test. The tests
 * drive the delegates directly and read back the dialog, started intent, toast or polled
 * GeckoResult.
 */
package app.listeners;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.util.Pair;
import android.widget.EditText;

import com.galronia.community.MainActivity;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.geckoview.AllowOrDeny;
import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.GeckoSession.PromptDelegate;
import org.mozilla.geckoview.GeckoSession.PromptDelegate.ChoicePrompt.Choice;
import org.mozilla.geckoview.WebResponse;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PageDelegatesTest {
    MainActivity a;
    GeckoSession s;
    PromptDelegate d;

    @Before
    public void start() {
        a = Robolectric.buildActivity(MainActivity.class).setup().get();
        s = a.mSession;
        d = s.getPromptDelegate();
    }

    /**
     * The most recently shown dialog; each prompt opens a new one.
     */
    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Idling the main looper runs anything the click posted, so the result is settled before the
     * test polls it.
     */
    static void click(int button) {
        dialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void cancel() {
        dialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reduces a prompt response to the word dismiss, or to the value it carries.
     */
    static Object answer(GeckoResult r) {
        PromptDelegate.PromptResponse p = (PromptDelegate.PromptResponse) r.poll();
        return p.kind.equals("dismiss") ? "dismiss" : p.value;
    }

    /**
     * A plain choice with no children whose label is its id in upper case.
     */
    static Choice item(String id, boolean selected, boolean disabled) {
        return new Choice(id, id.toUpperCase(), selected, disabled, false, null);
    }

    /**
     * With activity checking on and no matching activities, starting an external intent fails just
     * as it would with no app installed.
     */
    void noApps() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    /**
     * Asks the navigation delegate about one load and polls its answer at once.
     */
    Object load(String uri) {
        return s.getNavigationDelegate().onLoadRequest(s, new GeckoSession.NavigationDelegate.LoadRequest(uri)).poll();
    }

    @Test
    public void linksStayInAppOrOpenOutside() {
        // Web, about:, javascript:, blob: and data: uris all load in the session and start no
        // activity.
        for (String uri : new String[] {"https://hub.example/p", "http://x.org", "about:blank", "javascript:void(0)",
                "blob:https://hub.example/1", "data:text/plain,a"}) {
            assertEquals(uri, AllowOrDeny.ALLOW, load(uri));
        }
        assertNull(shadowOf(a).getNextStartedActivity());
        // The listed hosts, matched regardless of case, and mailto: are denied in the session and
        // handed to an ACTION_VIEW intent with the same uri.
        for (String uri : new String[] {"https://play.google.com/store/apps", "https://APPS.apple.com/app", "mailto:a@b.c"}) {
            assertEquals(AllowOrDeny.DENY, load(uri));
            Intent view = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(uri, view.getDataString());
        }
        // When no app can take the intent, the load is still denied and a toast reports it.
        noApps();
        assertEquals(AllowOrDeny.DENY, load("tel:123"));
        assertEquals("未找到可打开此链接的应用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alertConfirmAndTextPromptsAnswerTheirButtons() {
        // The alert dismisses whether the positive button is pressed or the dialog is canceled.
        GeckoResult r = d.onAlertPrompt(s, new PromptDelegate.AlertPrompt("hi"));
        assertEquals("hi", shadowOf(dialog()).getMessage());
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("dismiss", answer(r));
        r = d.onAlertPrompt(s, new PromptDelegate.AlertPrompt("hi"));
        cancel();
        assertEquals("dismiss", answer(r));
        // The positive button answers 0 and the negative answers 2; canceling the confirm
        // dismisses.
        int[] buttons = {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE};
        Object[] answers = {0, 2};
        for (int i = 0; i < 2; i++) {
            r = d.onButtonPrompt(s, new PromptDelegate.ButtonPrompt("sure?"));
            click(buttons[i]);
            assertEquals(answers[i], answer(r));
        }
        r = d.onButtonPrompt(s, new PromptDelegate.ButtonPrompt("sure?"));
        cancel();
        assertEquals("dismiss", answer(r));
        // The field starts with the prompt's default text, and the positive button returns
        // whatever was typed; negative or cancel dismiss.
        r = d.onTextPrompt(s, new PromptDelegate.TextPrompt("name?", "bob"));
        EditText edit = (EditText) shadowOf(dialog()).getView();
        assertEquals("bob", edit.getText().toString());
        edit.setText("amy");
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("amy", answer(r));
        for (boolean viaButton : new boolean[] {true, false}) {
            r = d.onTextPrompt(s, new PromptDelegate.TextPrompt("name?", null));
            if (viaButton) click(AlertDialog.BUTTON_NEGATIVE); else cancel();
            assertEquals("dismiss", answer(r));
        }
    }

    @Test
    public void choicePromptFlattensGroupsAndCountsOnlyTheFirstAnswer() {
        // The list holds a group with two items, a separator, a disabled item and a selected item.
        // Group children are shown as "Group · label", while the separator, its child and the
        // disabled item are left out.
        Choice[] list = {new Choice("g", "Group", false, false, false,
                new Choice[] {item("a", false, false), item("b", false, false)}),
                new Choice("s", "-", false, false, true, new Choice[] {item("z", false, false)}),
                item("x", true, true), item("c", true, false)};
        // Type 1 is single choice: tapping item 1 answers b at once, and the later cancel does not
        // change that answer.
        GeckoResult r = d.onChoicePrompt(s, new PromptDelegate.ChoicePrompt("Pick", 1, list));
        assertArrayEquals(new CharSequence[] {"Group · A", "Group · B", "C"}, shadowOf(dialog()).getItems());
        assertEquals("Pick", shadowOf(dialog()).getTitle());
        shadowOf(dialog()).clickOnItem(1);
        cancel();
        assertEquals("b", answer(r));
        // Type 3 is multiple choice: tapping A adds it to the preselected C, and the positive
        // button returns both ids in list order.
        r = d.onChoicePrompt(s, new PromptDelegate.ChoicePrompt(null, 3, list));
        shadowOf(dialog()).clickOnItem(0);
        click(AlertDialog.BUTTON_POSITIVE);
        cancel();
        assertArrayEquals(new String[] {"a", "c"}, (String[]) answer(r));
        // The negative button, or a cancel without a choice, dismisses.
        r = d.onChoicePrompt(s, new PromptDelegate.ChoicePrompt(null, 3, list));
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("dismiss", answer(r));
        r = d.onChoicePrompt(s, new PromptDelegate.ChoicePrompt(null, 1, list));
        cancel();
        assertEquals("dismiss", answer(r));
        // With only a separator and a disabled item nothing is selectable, so the prompt dismisses
        // at once and no new dialog is shown.
        AlertDialog shown = dialog();
        r = d.onChoicePrompt(s, new PromptDelegate.ChoicePrompt(null, 1, new Choice[] {list[1], list[2]}));
        assertEquals("dismiss", answer(r));
        assertSame(shown, dialog());
    }

    @Test
    public void filePromptPicksOneOrSeveralFilesOrDismisses() {
        String[] mimes = {"image/*", "video/*"};
        GeckoResult first = d.onFilePrompt(s, new PromptDelegate.FilePrompt(2, mimes));
        ShadowActivity.IntentForResult sent = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(701, sent.requestCode);
        Intent pick = sent.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("*/*", pick.getType());
        assertArrayEquals(mimes, pick.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
        assertTrue(pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        // Opening a second file prompt while the first still waits dismisses the first.
        GeckoResult r = d.onFilePrompt(s, new PromptDelegate.FilePrompt(1, new String[] {"image/png"}));
        assertEquals("dismiss", answer(first));
        // A single type becomes the intent type directly, and type 1 adds no multiple-selection
        // extra.
        pick = shadowOf(a).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", pick.getType());
        assertFalse(pick.hasExtra(Intent.EXTRA_ALLOW_MULTIPLE));
        Uri u1 = Uri.parse("content://f/1"), u2 = Uri.parse("content://f/2");
        // With clip data, every clip item's uri comes back as an array; with only setData a single
        // uri comes back; a canceled result dismisses.
        Intent data = new Intent().setData(u1);
        data.setClipData(new ClipData("f", new String[] {"*/*"}, new ClipData.Item(u1)));
        data.getClipData().addItem(new ClipData.Item(u2));
        a.onActivityResult(701, Activity.RESULT_OK, data);
        assertArrayEquals(new Uri[] {u1, u2}, (Uri[]) answer(r));
        r = d.onFilePrompt(s, new PromptDelegate.FilePrompt(1, null));
        a.onActivityResult(701, Activity.RESULT_OK, new Intent().setData(u2));
        assertEquals(u2, answer(r));
        r = d.onFilePrompt(s, new PromptDelegate.FilePrompt(1, null));
        a.onActivityResult(701, Activity.RESULT_CANCELED, null);
        assertEquals("dismiss", answer(r));
        // With no picker available, the prompt dismisses at once, shows a toast and leaves no
        // pending result.
        noApps();
        r = d.onFilePrompt(s, new PromptDelegate.FilePrompt(1, null));
        assertEquals("dismiss", answer(r));
        assertEquals("未找到文件选择器", ShadowToast.getTextOfLatestToast());
        assertNull(a.mPendingResult);
    }

    @Test
    public void sharePromptSendsTextAndLinkOrReportsFailure() {
        // The share goes through a chooser around ACTION_SEND. Text and link are joined by a
        // space, and the title fills the subject; when the text is empty the title takes its
        // place. The answer is 0 when a chooser starts.
        assertEquals(0, answer(d.onSharePrompt(s, new PromptDelegate.SharePrompt("T", "hi", "https://u"))));
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("hi https://u", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("T", send.getStringExtra(Intent.EXTRA_SUBJECT));
        d.onSharePrompt(s, new PromptDelegate.SharePrompt("T", "", "https://u"));
        send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("T https://u", send.getStringExtra(Intent.EXTRA_TEXT));
        // With no text and no link nothing is started and the answer is 1, the same answer as when
        // no app can receive the share.
        assertEquals(1, answer(d.onSharePrompt(s, new PromptDelegate.SharePrompt(null, "", null))));
        assertNull(shadowOf(a).getNextStartedActivity());
        noApps();
        assertEquals(1, answer(d.onSharePrompt(s, new PromptDelegate.SharePrompt(null, "hi", null))));
    }

    ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) a.getSystemService(android.content.Context.DOWNLOAD_SERVICE));
    }

    /**
     * Hands the content delegate a response with a PDF content type, as a page download would.
     */
    void respond(String uri) {
        s.getContentDelegate().onExternalResponse(s, new WebResponse(uri,
                Collections.singletonMap("Content-Type", "application/pdf")));
    }

    @Test
    public void externalResponseEnqueuesADownload() {
        // The request is titled with the last path segment and carries the content type and the
        // app's user agent; a toast names the file and no download url is left waiting.
        respond("https://hub.example/f/report.pdf");
        assertEquals(1, downloads().getRequestCount());
        DownloadManager.Request q = downloads().getRequest(0);
        assertEquals("report.pdf", shadowOf(q).getTitle());
        assertEquals("application/pdf", shadowOf(q).getMimeType());
        assertTrue(shadowOf(q).getRequestHeaders().contains(Pair.create("User-Agent", MainActivity.buildUserAgent())));
        assertEquals("开始下载: report.pdf", ShadowToast.getTextOfLatestToast());
        assertNull(a.downloadUrl);
    }

    @Test
    public void androidNineAndOlderAsksForStorageFirst() {
        int sdk = Build.VERSION.SDK_INT;
        // SDK 28 is Android 9. There the first download waits for the storage permission request
        // with code 702 and is enqueued once that request is granted. Once the permission is held,
        // later downloads go straight through.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            respond("https://hub.example/f/a.pdf");
            assertEquals(0, downloads().getRequestCount());
            ShadowActivity.PermissionsRequest ask = shadowOf(a).getLastRequestedPermission();
            assertEquals(702, ask.requestCode);
            assertArrayEquals(new String[] {"android.permission.WRITE_EXTERNAL_STORAGE"}, ask.requestedPermissions);
            a.onRequestPermissionsResult(702, ask.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
            assertEquals(1, downloads().getRequestCount());
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
            respond("https://hub.example/f/b.pdf");
            assertEquals(2, downloads().getRequestCount());
        } finally {
            // The real SDK_INT is restored even if an assertion fails, so later tests see the true
            // value.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void autoplayIsAllowedAndOtherRequestsGetTheDefault() {
        GeckoSession.PermissionDelegate p = s.getPermissionDelegate();
        // Content permission 4 is answered with 1 at once, while 3 gets a null result and is left
        // to the default handling.
        assertEquals(1, p.onContentPermissionRequest(s, new GeckoSession.PermissionDelegate.ContentPermission(4)).poll());
        assertNull(p.onContentPermissionRequest(s, new GeckoSession.PermissionDelegate.ContentPermission(3)));
        // The Android and media permission requests are both rejected through their callbacks.
        boolean[] rejected = new boolean[2];
        p.onAndroidPermissionsRequest(s, new String[] {"android.permission.CAMERA"}, () -> rejected[0] = true);
        p.onMediaPermissionRequest(s, "https://hub.example", null, null, () -> rejected[1] = true);
        assertTrue(rejected[0] && rejected[1]);
    }
}
