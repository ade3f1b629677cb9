/*
 * Answers GeckoView prompt requests by turning alerts, confirm buttons, choice lists, text input,
 * file picking and sharing into Android dialogs and intents, and passes every other prompt kind
 * straight to the interface's default implementation. Each dialog-backed method creates a pending
 * GeckoResult, gives it to the dialog's listeners, shows the dialog and returns the result before
 * the user answers. Every listener that can complete a choice result first checks and then sets
 * one shared flag array. File prompts keep their pending result and prompt in fields of the
 * activity, so that state carries over from one call to the next.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

import com.galronia.community.MainActivity;

import java.util.ArrayList;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;

// 应用的Gecko提示代理
public final class AppPromptDelegate implements GeckoSession.PromptDelegate {
    /**
     * The activity is the context every dialog and toast is built on, and it holds the pending
     * file-prompt state that onFilePrompt reads and writes.
     */
    public final MainActivity activity;

    /**
     * Only the activity reference is kept and the delegate has no other state, so one instance can
     * serve repeated prompts.
     */
    public AppPromptDelegate(MainActivity activity) {
        super();
        this.activity = activity;
    }

    // 递归展开嵌套选项，收集可选项及其显示标签
    public static void flattenChoices(ChoicePrompt.Choice[] choices, ArrayList<ChoicePrompt.Choice> selectable, ArrayList<String> labels, String prefix) {
        // A null array adds nothing, so a prompt with no choices ends with empty lists and
        // onChoicePrompt dismisses it.
        if (choices == null) return;

        for (ChoicePrompt.Choice choice : choices) {
            if (choice == null || choice.separator) continue;

            ChoicePrompt.Choice[] subItems = choice.items;
            // A choice with sub-items counts as a group and is never added itself. Its children
            // are walked even when the group is marked disabled, because the disabled check only
            // runs for leaves.
            if (subItems != null) {
                // A labelled group replaces the incoming prefix instead of extending it. A group
                // "Fruit" holding "Apple" gives "Fruit · Apple", but a group "Red" nested inside
                // "Fruit" gives its leaves only "Red · ". An unlabelled group passes the current
                // prefix through unchanged.
                String groupLabel = choice.label == null ? prefix : choice.label + " \u00b7 ";
                flattenChoices(choice.items, selectable, labels, groupLabel);
                continue;
            }

            if (choice.disabled) continue;

            // The two lists grow together by one entry per leaf, so index i of labels names index
            // i of selectable. The dialog listeners rely on this to map a row position back to its
            // choice.
            selectable.add(choice);

            // A leaf with a null label shows only its prefix, which is the empty string at top
            // level.
            labels.add(prefix + (choice.label == null ? "" : choice.label));

        }
    }

    // 交给默认实现处理
    @Override
    public final GeckoResult onAddressSave(GeckoSession session, AutocompleteRequest request) {
        return GeckoSession.PromptDelegate.super.onAddressSave(session, request);
    }

    // 交给默认实现处理
    @Override
    public final GeckoResult onAddressSelect(GeckoSession session, AutocompleteRequest request) {
        return GeckoSession.PromptDelegate.super.onAddressSelect(session, request);
    }

    // 弹出系统警告对话框，处理用户确认和取消操作
    @Override
    public final GeckoResult onAlertPrompt(GeckoSession session, GeckoSession.PromptDelegate.AlertPrompt prompt) {
        // The result is returned before the user responds. It is handed to the dialog's listeners,
        // which run later on a button tap or a cancel.
        GeckoResult geckoResult = new GeckoResult();

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(prompt.message)
                .setPositiveButton("\u786e\u5b9a"/* "确定" */, new PromptClickListener(geckoResult, prompt, 0))
                .setOnCancelListener(new CancelPromptListener(geckoResult, prompt, 1))
                .show();

        return geckoResult;
    }

    // 交给默认实现处理
    @Override
    public final GeckoResult onAuthPrompt(GeckoSession session, AuthPrompt prompt) {
        return GeckoSession.PromptDelegate.super.onAuthPrompt(session, prompt);
    }

    // 交给默认实现处理
    @Override
    public final GeckoResult onBeforeUnloadPrompt(GeckoSession session, BeforeUnloadPrompt prompt) {
        return GeckoSession.PromptDelegate.super.onBeforeUnloadPrompt(session, prompt);
    }

    // 弹出确定/取消对话框
    @Override
    public final GeckoResult onButtonPrompt(GeckoSession session, GeckoSession.PromptDelegate.ButtonPrompt prompt) {
        GeckoResult result = new GeckoResult();
        // Both buttons use ButtonPromptListener, and the int passed picks the answer: 0 for
        // POSITIVE and 1 for NEGATIVE. Cancelling by back press or an outside tap goes to a
        // separate cancel listener.
        new AlertDialog.Builder(activity)
                .setMessage(prompt.message)
                .setPositiveButton("\u786e\u5b9a"/* "确定" */, new ButtonPromptListener(result, prompt, 0))
                .setNegativeButton("\u53d6\u6d88"/* "取消" */, new ButtonPromptListener(result, prompt, 1))
                .setOnCancelListener(new CancelPromptListener(result, prompt, 0))
                .show();
        return result;
    }

    // 交给默认实现处理
    @Override
    public final GeckoResult onColorPrompt(GeckoSession session, ColorPrompt prompt) {
        return GeckoSession.PromptDelegate.super.onColorPrompt(session, prompt);
    }

    // 交给默认实现处理
    @Override
    public final GeckoResult onCreditCardSave(GeckoSession session, AutocompleteRequest request) {
        return GeckoSession.PromptDelegate.super.onCreditCardSave(session, request);
    }

    // 交给默认实现处理
    @Override
    public final GeckoResult onCreditCardSelect(GeckoSession session, AutocompleteRequest request) {
        return GeckoSession.PromptDelegate.super.onCreditCardSelect(session, request);
    }

    // 交给默认实现处理
    @Override
    public final GeckoResult onDateTimePrompt(GeckoSession session, DateTimePrompt prompt) {
        return GeckoSession.PromptDelegate.super.onDateTimePrompt(session, prompt);
    }

    // 交给默认实现处理
    @Override
    public final GeckoResult onFolderUploadPrompt(GeckoSession session, FolderUploadPrompt prompt) {
        return GeckoSession.PromptDelegate.super.onFolderUploadPrompt(session, prompt);
    }

    // 交给默认实现处理
    @Override
    public final GeckoResult onLoginSave(GeckoSession session, AutocompleteRequest request) {
        return GeckoSession.PromptDelegate.super.onLoginSave(session, request);
    }

    // 交给默认实现处理
    @Override
    public final GeckoResult onLoginSelect(GeckoSession session, AutocompleteRequest request) {
        return GeckoSession.PromptDelegate.super.onLoginSelect(session, request);
    }

    // 交给默认实现处理
    @Override
    public final GeckoResult onPopupPrompt(GeckoSession session, PopupPrompt prompt) {
        return GeckoSession.PromptDelegate.super.onPopupPrompt(session, prompt);
    }

    // 交给默认实现处理
    @Override
    public final GeckoResult onRepostConfirmPrompt(GeckoSession session, RepostConfirmPrompt prompt) {
        return GeckoSession.PromptDelegate.super.onRepostConfirmPrompt(session, prompt);
    }

    // 交给默认实现处理
    @Override
    public final GeckoResult onRequestCertificate(GeckoSession session, CertificateRequest request) {
        return GeckoSession.PromptDelegate.super.onRequestCertificate(session, request);
    }

    // 交给默认实现处理
    @Override
    public final GeckoResult onSelectIdentityCredentialAccount(GeckoSession session, IdentityCredential.AccountSelectorPrompt prompt) {
        return GeckoSession.PromptDelegate.super.onSelectIdentityCredentialAccount(session, prompt);
    }

    // 交给默认实现处理
    @Override
    public final GeckoResult onSelectIdentityCredentialProvider(GeckoSession session, IdentityCredential.ProviderSelectorPrompt prompt) {
        return GeckoSession.PromptDelegate.super.onSelectIdentityCredentialProvider(session, prompt);
    }

    // 交给默认实现处理
    @Override
    public final GeckoResult onShowPrivacyPolicyIdentityCredential(GeckoSession session, IdentityCredential.PrivacyPolicyPrompt prompt) {
        return GeckoSession.PromptDelegate.super.onShowPrivacyPolicyIdentityCredential(session, prompt);
    }

    // 处理Gecko选择提示，支持单选/多选和结果绑定
    @Override
    public final GeckoResult onChoicePrompt(GeckoSession session, GeckoSession.PromptDelegate.ChoicePrompt prompt) {
        // 递归展开嵌套选项
        ArrayList<ChoicePrompt.Choice> choices = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();

        // Only enabled leaf choices that are not separators reach the lists, so groups and
        // disabled items never appear as tappable rows.
        flattenChoices(prompt.choices, choices, labels, "");
        if (choices.isEmpty()) {
            // With no selectable leaf, no dialog is shown and the prompt is dismissed at once.
            return GeckoResult.fromValue(prompt.dismiss());
        }

        // 配置Gecko结果绑定和用户确认/取消处理
        GeckoResult result = new GeckoResult();
        // A one-element array lets every listener built below share one mutable flag. The first
        // listener to respond sets it, and later ones, such as a cancel after a confirm, do
        // nothing.
        boolean[] handled = new boolean[]{false};

        // Row positions in this array match positions in choices, which is how the listeners turn
        // the dialog's index into a Choice.
        String[] labelArray = labels.toArray(new String[0]);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        String title = prompt.title;
        if (title != null && !title.isEmpty()) {
            builder.setTitle(prompt.title);
        }

        // MULTIPLE shows checkboxes with OK and Cancel. Every other type shows a radio list that
        // confirms on the first tap.
        if (prompt.type == GeckoSession.PromptDelegate.ChoicePrompt.Type.MULTIPLE) {
            // 类型3：多选模式
            boolean[] checkedState = new boolean[choices.size()];
            for (int i = 0; i < choices.size(); ++i) {
                // Initial check marks come from each choice's selected flag. The same array goes
                // to the confirm listener, which reads it when OK is pressed.
                checkedState[i] = choices.get(i).selected;
            }
            builder.setMultiChoiceItems(labelArray, checkedState, new CheckedItemListener(checkedState));
            builder.setPositiveButton("\u786e\u5b9a"/* "确定" */, new MultiChoiceConfirmListener(handled, choices, checkedState, result, prompt));
            builder.setNegativeButton("\u53d6\u6d88"/* "取消" */, new PromptActionListener(handled, result, prompt));
        } else {
            // A value of -1 preselects no row. If several choices are marked selected the loop
            // keeps the last one, so selected flags on rows 1 and 3 preselect row 3.
            int checkedItem = -1;
            for (int i = 0; i < choices.size(); ++i) {
                if (choices.get(i).selected) {
                    checkedItem = i;
                }
            }
            builder.setSingleChoiceItems(labelArray, checkedItem, new SingleChoiceListener(handled, result, prompt, choices));
        }

        // Back press or an outside tap dismisses the prompt only if no button or row has already
        // answered, because this listener checks the shared flag.
        builder.setOnCancelListener(new ChoiceCancelListener(handled, result, prompt));
        builder.show();
        return result;
    }

    @Override
    public final GeckoResult onFilePrompt(GeckoSession session, GeckoSession.PromptDelegate.FilePrompt prompt) {
        // Only one file request is held on the activity. An unfinished earlier one is dismissed
        // first so its result is not left pending.
        // 先关闭尚未完成的上一次文件选择
        if (activity.mPendingResult != null && activity.mFilePrompt != null) {
            activity.mPendingResult.complete(activity.mFilePrompt.dismiss());
        }
        // 配置文件选择对话框参数：MIME类型过滤、多文件选择支持
        GeckoResult result = new GeckoResult<>();
        // The new prompt and result are stored before the chooser is launched, so both are already
        // set when startActivityForResult runs.
        activity.mFilePrompt = prompt;
        activity.mPendingResult = result;
        Intent intent = new Intent("android.intent.action.GET_CONTENT")
                .addCategory("android.intent.category.OPENABLE");

        String[] mimeTypes = prompt.mimeTypes;
        intent.setType((mimeTypes != null && mimeTypes.length == 1) ? mimeTypes[0] : "*/*");
        if (mimeTypes != null && mimeTypes.length > 1) {
            intent.putExtra("android.intent.extra.MIME_TYPES", mimeTypes);
        }

        if (prompt.type == GeckoSession.PromptDelegate.FilePrompt.Type.MULTIPLE) {
            // Only the MULTIPLE type asks the picker to allow selecting more than one file.
            intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
        }
        try {
            // 启动文件选择器
            activity.startActivityForResult(
                    Intent.createChooser(intent, "\u9009\u62e9\u6587\u4ef6"),
                    MainActivity.FILE_CHOOSER_RESULT_CODE
            );
        } catch (ActivityNotFoundException ex) {
            // When no app can pick files, the stored fields are cleared so no stale request stays
            // on the activity, and a toast is shown. The prompt is then dismissed at once, and the
            // result created above is never returned.
            activity.mFilePrompt = null;
            activity.mPendingResult = null;
            Toast.makeText(activity, "\u672a\u627e\u5230\u6587\u4ef6\u9009\u62e9\u5668", Toast.LENGTH_SHORT).show();
            return GeckoResult.fromValue(prompt.dismiss());
        }
        return result;
    }

    // 使用确认操作将系统文本输入对话框显示为 GeckoResult
    @Override
    public final GeckoResult onTextPrompt(GeckoSession session, GeckoSession.PromptDelegate.TextPrompt prompt) {
        GeckoResult result = new GeckoResult();
        EditText editText = new EditText(activity);

        editText.setInputType(InputType.TYPE_CLASS_TEXT);

        // The field starts with the page's default value when one is given, and is empty
        // otherwise.
        String defaultValue = prompt.defaultValue;
        if (defaultValue != null) {
            editText.setText(defaultValue);
        }
        // OK sends the field's text through PromptActionListener, while Cancel and outside
        // cancellation go to separate listeners. The pending result is returned right away.
        new AlertDialog.Builder(activity)
                .setMessage(prompt.message)
                .setView(editText)
                .setPositiveButton("\u786e\u5b9a"/* "确定" */, new PromptActionListener(result, prompt, editText))
                .setNegativeButton("\u53d6\u6d88"/* "取消" */, new PromptClickListener(result, prompt, 1))
                .setOnCancelListener(new CancelPromptListener(result, prompt, 2))
                .show();

        return result;
    }

    // 通过系统分享发送提示对象中的文本或 URI
    @Override
    public final GeckoResult onSharePrompt(GeckoSession session, GeckoSession.PromptDelegate.SharePrompt prompt) {
        StringBuilder shareText = new StringBuilder();

        // 优先分享文本，否则使用标题，再附上链接
        if (prompt.text != null && !prompt.text.isEmpty()) {
            shareText.append(prompt.text);
        } else if (prompt.title != null && !prompt.title.isEmpty()) {
            shareText.append(prompt.title);
        }

        if (prompt.uri != null && !prompt.uri.isEmpty()) {
            // 已有内容时用空格分隔
            if (shareText.length() > 0) {
                shareText.append(' ');
            }
            // With title "T", no text and uri "U", the body becomes "T U"; with text "X" and uri
            // "U", it becomes "X U".
            shareText.append(prompt.uri);
        }

        // With nothing to share, answer FAILURE without opening a chooser, the same answer as
        // when no app can handle it.
        if (shareText.length() == 0) {
            return GeckoResult.fromValue(prompt.confirm(GeckoSession.PromptDelegate.SharePrompt.Result.FAILURE));
        }

        Intent intent = new Intent("android.intent.action.SEND")
                .setType("text/plain")
                .putExtra("android.intent.extra.TEXT", shareText.toString());

        String title = prompt.title;
        if (title != null && !title.isEmpty()) {
            // The title also goes into the subject extra, even when it already forms the body
            // because the text was empty.
            intent.putExtra("android.intent.extra.SUBJECT", prompt.title);
        }

        try {
            activity.startActivity(Intent.createChooser(intent, "\u5206\u4eab\u5230"));
            // SUCCESS is sent as soon as the chooser starts, not when sharing finishes.
            return GeckoResult.fromValue(prompt.confirm(GeckoSession.PromptDelegate.SharePrompt.Result.SUCCESS));
        } catch (ActivityNotFoundException ex) {
            return GeckoResult.fromValue(prompt.confirm(GeckoSession.PromptDelegate.SharePrompt.Result.FAILURE));
        }
    }
}
