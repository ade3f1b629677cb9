/*
 * Shows the splash layout with its version label, then posts one EglReleaseRunnable to the main
 * looper so it runs after onCreate returns.
 */
package com.galronia.community;

import app.gl.EglReleaseRunnable;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import app.listeners.SplashVersionId;
import app.listeners.SplashActivityId;

/**
 * 启动页：展示开屏与版本号，随后在主线程投递后续任务。
 */
public final class SplashActivity extends Activity {


    public static final int MODE_DEFAULT = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MainActivity.applyTaskDescription(this);
        setContentView(SplashActivityId.activity_splash);

        TextView versionView = findViewById(SplashVersionId.splash_version);
        if (versionView != null) {
            // The stored server_version entry is removed only when the version view exists.
            getSharedPreferences("app_config", MODE_PRIVATE).edit().remove("server_version").apply();
            versionView.setText("星聊 · V1.9.83");
        }

        // Posting instead of calling defers this work until onCreate has returned.
        new Handler(Looper.getMainLooper()).post(new EglReleaseRunnable(this, 7));
    }

}
