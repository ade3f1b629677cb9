/*
 * Hosts the web app in a GeckoView and falls back across a list of base URLs until one finishes
 * its first load. onCreate builds the shared runtime once, wires the session delegates, orders the
 * candidate URLs with the last successful one first, shows the splash layer and calls
 * startLoading. startLoading arms a timeout and loads the current URL; finishLoading saves that
 * URL and fades the splash, while switchToNextBaseUrl advances the index. The mLoading, mSwitching
 * and mHasError flags decide which of these may act. The activity also completes file-chooser
 * prompts, runs system downloads after a write-permission grant and builds an offline error page.
 */
package com.galronia.community;

import app.gl.EglReleaseRunnable;
import app.gl.ViewFadeEndAction;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoRuntime;
import org.mozilla.geckoview.GeckoRuntimeSettings;
import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.GeckoSessionSettings;
import org.mozilla.geckoview.GeckoView;

import app.listeners.ExitDialogListener;
import app.listeners.PermissionHandler;
import app.listeners.ContentHandler;
import app.listeners.NavigationHandler;
import app.listeners.ProgressHandler;
import app.listeners.AppPromptDelegate;
import app.listeners.SplashVersionId;
import app.listeners.SplashActivityId;
import app.listeners.TwitterLauncherId;
import app.listeners.AppNameId;

/**
 * 星聊 Android 壳
 *
 * 使用 GeckoView 加载 /?app=android，
 * 候选线路按顺序尝试，每条线路设 5 秒超时倒计时。
 */
public final class MainActivity extends Activity {

    /** 默认候选线路，按顺序尝试 */
    public static final String[] BASE_URLS = {
        "https://w1.hub.example",
        "https://w2.hub.example",
        "https://w3.hub.example",
        "https://www.hub.example",
    };
    /**
     * Query appended to every base URL; startLoading adds a version parameter after it.
     */
    private static final String NATIVE_FLAG = "/?app=android";
    /**
     * Delay in milliseconds before the pending RouteTimeoutTask runs, counted from each
     * startLoading call.
     */
    private static final long LOAD_TIMEOUT_MS = 5000;
    /**
     * Preference file and key holding the base URL of the last route that finished loading; read
     * in onCreate, written in finishLoading.
     */
    private static final String ROUTE_PREFS = "tc_route_prefs";
    private static final String KEY_LAST_URL = "last_base_url";

    /**
     * Static, so one runtime serves the whole process and later activity instances reuse it
     * instead of creating another.
     */
    public static GeckoRuntime sRuntime;

    public FrameLayout mContainer;
    public GeckoView   mGeckoView;
    public GeckoSession mSession;
    public View        mSplashView;

    /** 当前候选 URL 列表（上次成功的排首位 + 默认列表去重） */
    public ArrayList<String> mBaseUrls;
    /**
     * Position in mBaseUrls; reset to 0 in onCreate and only increased by switchToNextBaseUrl.
     */
    public int     mUrlIndex;
    /** 首屏加载是否已收尾（finishLoading 置 true） */
    public boolean mTimedOut;
    /** 当前是否仍在首屏加载中（startLoading 置 true，收尾或切线路时置 false） */
    public boolean mLoading;
    /** 是否正在切换下一条线路（切换期间不收尾） */
    public boolean mSwitching;
    /** 当前线路首屏是否已报错 */
    public boolean mHasError;
    /** 当前超时倒计时任务 */
    public RouteTimeoutTask mTimeoutTask;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyTaskDescription(this);

        // Window styling and orientation are applied before the content view is set.
        applyWindowStyle();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mContainer = new FrameLayout(this);
        mContainer.setBackgroundColor(Color.parseColor("#0b0b0b"));
        setContentView(mContainer);

        // The runtime is created only once, so the config file is written only on that first
        // creation and its prefs apply to that runtime.
        if (sRuntime == null) {
            // 配置文件写入 filesDir，在创建 GeckoRuntime 前覆盖写入
            File cfgFile = new File(getFilesDir(), "geckoview-config.yaml");
            // 阿里公共 DoH（AliDNS），并用其裸 IP 作自举
            final String dohUri  = "https://223.5.5.5/dns-query";
            // Bootstrap address matching the host in the DoH URI, so the resolver can be reached
            // without first resolving its own name.
            final String dohBoot = "223.5.5.5";
            final String cfgText =
                "prefs:\n" +
                "  network.trr.mode: 2\n" +
                "  network.trr.uri: \"" + dohUri + "\"\n" +
                "  network.trr.bootstrapAddress: \"" + dohBoot + "\"\n";
            // A failed write is ignored; the runtime is still built pointing at this path.
            try (java.io.FileOutputStream fos = new java.io.FileOutputStream(cfgFile)) {
                fos.write(cfgText.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            } catch (Exception ignored) {
            }
            GeckoRuntimeSettings settings = new GeckoRuntimeSettings.Builder()
                .configFilePath(cfgFile.getAbsolutePath())
                .remoteDebuggingEnabled(false)
                .consoleOutput(false)                  // 关闭 Gecko 控制台输出
                .build();
            // Must exist before any session opens, because mSession.open below needs it.
            sRuntime = GeckoRuntime.create(this, settings);
        }

        mGeckoView = new GeckoView(this);
        mContainer.addView(mGeckoView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        mSession = new GeckoSession();

        GeckoSessionSettings sessionSettings = mSession.getSettings();
        // 用移动模式，再覆盖 UA 字符串，让服务端识别成 Android App
        sessionSettings.setUserAgentMode(GeckoSessionSettings.USER_AGENT_MODE_MOBILE);
        // Same string as the download request header in startDownload, so page loads and downloads
        // present one agent.
        sessionSettings.setUserAgentOverride(buildUserAgent());

        // All delegates receive this activity except the permission handler, and they are set
        // before the session opens.
        mSession.setNavigationDelegate(new NavigationHandler(this));
        mSession.setProgressDelegate(new ProgressHandler(this));
        mSession.setContentDelegate(new ContentHandler(this));
        mSession.setPromptDelegate(new AppPromptDelegate(this));
        mSession.setPermissionDelegate(new PermissionHandler());

        // The session is opened on the shared runtime before it is attached to the view.
        mSession.open(sRuntime);
        mGeckoView.setSession(mSession);

        // 候选 URL：上次成功的排首位 + 默认列表去重
        ArrayList<String> bases = new ArrayList<>();
        String lastUrl = getSharedPreferences(ROUTE_PREFS, MODE_PRIVATE)
            .getString(KEY_LAST_URL, null);
        if (lastUrl != null && lastUrl.startsWith("https://")) bases.add(lastUrl);
        // Example: with no stored URL the list becomes the bare host followed by the four
        // defaults, five entries; a stored URL not among them makes six, and one equal to a
        // default keeps five because the later contains checks skip it.
        if (!bases.contains("https://hub.example")) bases.add("https://hub.example");
        for (String u : BASE_URLS) {
            if (!bases.contains(u)) bases.add(u);
        }
        mBaseUrls  = bases;
        mUrlIndex  = 0;

        // The splash is added after the GeckoView, so it sits on top until hideSplash fades it.
        mSplashView = getLayoutInflater().inflate(SplashActivityId.activity_splash, mContainer, false);
        TextView versionView = mSplashView.findViewById(SplashVersionId.splash_version);
        if (versionView != null) {
            versionView.setText("星聊 · V1.9.83");
        }
        mContainer.addView(mSplashView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));

        // Must come last, since it needs mSession, mBaseUrls and mUrlIndex already set.
        startLoading();
    }

    /** 设置最近任务列表中的图标与标题 */
    public static void applyTaskDescription(Activity activity) {
        // Any failure here is swallowed, so the calling onCreate continues.
        try {
            Bitmap icon = BitmapFactory.decodeResource(activity.getResources(),
                    TwitterLauncherId.twitter_community_launcher);
            activity.setTaskDescription(new ActivityManager.TaskDescription(
                    activity.getString(AppNameId.app_name), icon, -1));
        } catch (Throwable ignored) {}
    }

    /**
     * 加载当前线路，并设 5 秒超时倒计时。
     */
    public final void startLoading() {
        // Cancelling first keeps a single timeout pending, so a reload cannot leave an older task
        // to fire later.
        cancelTimeout();
        mHasError = false;
        mSwitching = false;
        mTimedOut = false;
        mLoading  = true;
        // The task receives the route index current at scheduling time.
        mTimeoutTask = new RouteTimeoutTask(this, mUrlIndex);
        mHandler.postDelayed(mTimeoutTask, LOAD_TIMEOUT_MS);
        // Loads the base URL, then NATIVE_FLAG, then a version parameter.
        mSession.loadUri(currentBaseUrl() + NATIVE_FLAG + "&v=1.9.83");
    }

    /** 深色状态栏与导航栏 */
    public final void applyWindowStyle() {
        Window w = getWindow();
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        w.setStatusBarColor(Color.parseColor("#0b0b0b"));
        w.setNavigationBarColor(Color.parseColor("#0b0b0b"));
        // The reset is limited to API 23 and up; clearing every flag leaves light-status-bar mode
        // off, so the bar icons stay light on the dark bars.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            w.getDecorView().setSystemUiVisibility(0);
        }
    }

    /** 当前线路的根 URL（格式：https://host，无动态路径） */
    public final String currentBaseUrl() {
        // Falls back to the bare host when the list is absent or empty, so callers never get null.
        if (mBaseUrls == null || mBaseUrls.isEmpty()) return "https://hub.example";
        // Clamps the index into range: with five entries an index of 7 reads entry 4, and a
        // negative index reads entry 0.
        int idx = Math.max(0, Math.min(mUrlIndex, mBaseUrls.size() - 1));
        return mBaseUrls.get(idx);
    }

    /** 淡出并隐藏 splash */
    public final void hideSplash() {
        // Clearing the field before animating makes a second call return here, so the fade starts
        // at most once.
        if (mSplashView == null) return;
        final View v = mSplashView;
        mSplashView = null;
        // Fades to transparent over 160 ms; ViewFadeEndAction gets the activity and the view for
        // the end of the animation.
        v.animate().alpha(0f).setDuration(160)
            .withEndAction(new ViewFadeEndAction(this, v)).start();
    }

    /**
     * 首屏加载完成时收尾：记录当前线路地址（下次启动排首位）+ 隐藏 splash。
     */
    public static void finishLoading(MainActivity activity) {
        // Acts only while the first load is in progress, not mid-switch and with no error on this
        // route; once it sets mLoading false, repeat calls return here.
        if (!activity.mLoading || activity.mSwitching || activity.mHasError) return;
        activity.mTimedOut = true;
        activity.mLoading  = false;
        // Stops the pending timeout so it cannot act on a route that already finished.
        activity.cancelTimeout();
        // The saved route goes first in the list at the next launch; apply writes asynchronously
        // and any failure is ignored.
        try {
            activity.getSharedPreferences(ROUTE_PREFS, MODE_PRIVATE).edit()
                .putString(KEY_LAST_URL, activity.currentBaseUrl())
                .apply();
        } catch (Exception ignored) {}
        activity.hideSplash();
    }

    /** 交给外部应用打开链接，找不到应用时弹 toast */
    public static void openExternalLink(MainActivity activity, android.net.Uri uri) {
        try {
            // ACTION_VIEW lets the system pick the handler; when none exists, a short toast is
            // shown in place of the exception.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "未找到可打开此链接的应用", Toast.LENGTH_SHORT).show();
        }
    }

    /** 切到下一条线路。没有下一条时返回 false，由调用方兜底。 */
    public final boolean switchToNextBaseUrl() {
        // The timeout is cancelled even when no route is left, so the caller's fallback does not
        // compete with a leftover task.
        cancelTimeout();
        // Example: with five candidates at index 4, 4 + 1 >= 5 returns false and the index stays
        // at 4.
        if (mBaseUrls == null || mUrlIndex + 1 >= mBaseUrls.size()) return false;
        mLoading   = false;
        // mSwitching makes finishLoading return early until startLoading clears it for the next
        // route.
        mSwitching = true;
        mUrlIndex ++;
        // The follow-up work is posted to the main looper rather than run inline.
        mHandler.post(new EglReleaseRunnable(this, 6));
        return true;
    }

    /** 取消当前超时倒计时 */
    public final void cancelTimeout() {
        if (mTimeoutTask != null) {
            mHandler.removeCallbacks(mTimeoutTask);
            mTimeoutTask = null;
        }
    }

    /**
     * Bound to the main looper, so timeout tasks and posted runnables run on the UI thread; it is
     * initialized with the instance, before onCreate runs.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper());

    /** 用系统版本（Build.VERSION.RELEASE）与机型（Build.MODEL）构造 UA */
    public static String buildUserAgent() {
        // A null release or model becomes an empty string, so the UA never contains the text null.
        String sys = android.os.Build.VERSION.RELEASE;
        if (sys == null) sys = "";
        String dev = android.os.Build.MODEL;
        if (dev == null) dev = "";
        return "Mozilla/5.0 (Linux; Android " + sys + "; " + dev + ") "
                + "AppleWebKit/537.36 (KHTML, like Gecko) "
                + "Chrome/120.0.0.0 Mobile Safari/537.36 BCommunityApp/1.9.83";
    }

    /**
     * Pending file prompt and its result, consumed and cleared together in onActivityResult.
     */
    public GeckoSession.PromptDelegate.FilePrompt mFilePrompt;
    public GeckoResult                            mPendingResult;
    /**
     * Request codes that let onActivityResult and onRequestPermissionsResult recognize their own
     * replies.
     */
    public static final int FILE_CHOOSER_RESULT_CODE = 701;

    public static final int WRITE_PERMISSION_CODE     = 702;

    public boolean canGoBack;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both pending values must be present; otherwise nothing is completed.
        if (requestCode == FILE_CHOOSER_RESULT_CODE && mFilePrompt != null && mPendingResult != null) {
            GeckoSession.PromptDelegate.FilePrompt prompt = mFilePrompt;
            GeckoResult result = mPendingResult;
            // Fields are cleared before completing, so a later result cannot complete the same
            // prompt twice.
            mFilePrompt  = null;
            mPendingResult = null;

            // A cancelled or empty pick dismisses the prompt rather than leaving the page waiting.
            if (resultCode != RESULT_OK || data == null) {
                result.complete(prompt.dismiss());
                return;
            }

            android.content.ClipData clipData = data.getClipData();
            // Multiple selections arrive as ClipData and take priority, while a single pick comes
            // back through getData; three chosen files give a three-element array passed to
            // confirm.
            if (clipData != null && clipData.getItemCount() > 0) {
                int count = clipData.getItemCount();
                Uri[] uris = new Uri[count];
                for (int i = 0; i < count; i++) {
                    uris[i] = clipData.getItemAt(i).getUri();
                }
                result.complete(prompt.confirm(this, uris));
            } else {
                Uri uri = data.getData();
                if (uri != null) {
                    result.complete(prompt.confirm(this, uri));
                } else {
                    result.complete(prompt.dismiss());
                }
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // When canGoBack is true, back navigates inside the page; otherwise a dialog asks before
        // exiting, and cancel only closes the dialog.
        if (canGoBack && mSession != null) {
            mSession.goBack(false);
        } else {
            new android.app.AlertDialog.Builder(this)
                .setMessage("确定退出星聊？")
                .setPositiveButton("退出", new ExitDialogListener(this))
                .setNegativeButton("取消", null)
                .show();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // 切后台时让 GeckoSession 转为非活动状态
        if (mSession != null) {
            // Exceptions from toggling the active state are ignored, so the lifecycle callback
            // always completes.
            try { mSession.setActive(false); } catch (Exception ignored) {}
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (mSession != null) {
            try { mSession.setActive(true); } catch (Exception ignored) {}
        }
    }

    @Override
    public final void onDestroy() {
        if (mSession != null) {
            // Closed before super.onDestroy and nulled, so onPause, onResume and onBackPressed
            // skip it afterwards.
            try { mSession.close(); } catch (Exception ignored) {}
            mSession = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked; a denial or an empty array leaves downloadUrl
        // unchanged.
        if (requestCode == WRITE_PERMISSION_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startDownload();
        }
    }

    /**
     * Target of the next startDownload; mimeType may be null, and then it is not set on the
     * request.
     */
    public String downloadUrl;
    public String mimeType;

    public final void startDownload() {
        // Without a URL nothing is queued and no toast appears.
        if (downloadUrl == null) return;
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // The guessed name is used both as the notification title and as the file name in the
            // public Downloads directory.
            String fileName = URLUtil.guessFileName(downloadUrl, null, mimeType);
            request.setTitle(fileName);
            if (mimeType != null) request.setMimeType(mimeType);
            request.addRequestHeader("User-Agent", buildUserAgent());
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            ((DownloadManager) getSystemService(DOWNLOAD_SERVICE)).enqueue(request);
            Toast.makeText(this, "开始下载: " + fileName, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Toast.makeText(this, "下载失败", Toast.LENGTH_SHORT).show();
        } finally {
            // Cleared whether enqueue succeeded or failed, so each stored URL is attempted once.
            downloadUrl = null;
        }
    }

    /** 构造错误页 HTML 并编码为 data URL */
    public final String buildErrorPage() {
        // The retry button reloads the current route with the same query that startLoading uses.
        String html =
            "<!doctype html><meta charset=utf-8>" +
            "<meta name=viewport content='width=device-width,initial-scale=1'>" +
            "<style>*{margin:0;padding:0;box-sizing:border-box}" +
            "body{font-family:sans-serif;display:flex;align-items:center;justify-content:center;" +
            "min-height:100vh;background:#0b0b0b;color:#f1f1f1;text-align:center;padding:32px}" +
            "h2{font-size:18px;margin-bottom:8px}" +
            "p{color:#888;font-size:14px;margin-bottom:24px}" +
            "button{border:0;border-radius:999px;background:#1d9bf0;color:#fff;font-size:15px;" +
            "font-weight:700;padding:12px 28px}</style>" +
            "<div><h2>网络连接失败</h2><p>请检查网络设置后重试</p>" +
            "<button onclick=\"location.href='" + currentBaseUrl() + "/?app=android&v=1.9.83'\">重新连接</button></div>";
        try {
            // NO_WRAP keeps the base64 on one line, which a data URL needs; getBytes with a
            // charset name declares a checked exception, hence the about:blank fallback.
            String b64 = Base64.encodeToString(html.getBytes("UTF-8"), Base64.NO_WRAP);
            return "data:text/html;base64," + b64;
        } catch (Exception e) {
            return "about:blank";
        }
    }
}
