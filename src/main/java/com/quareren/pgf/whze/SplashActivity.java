/*
 * Start screen that gates entry on privacy consent. When the isAgreePrivacy flag is already set it
 * goes straight to MainActivity; otherwise it shows the privacy dialog. Agreeing stores the flag
 * before leaving, so later starts skip the dialog, and refusing finishes without opening the main
 * screen.
 */
package com.quareren.pgf.whze;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.ui.PrivacyCallback;
import app.ui.PrivacyDialogs;
import app.util.PreferenceStore;

/**
 * 启动页: asks for privacy consent on the first start, then opens the main screen.
 */
public class SplashActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        if (PreferenceStore.getInstance().getBoolean("isAgreePrivacy")) {
            toMain();
            return;
        }
        PrivacyDialogs.showPrivacyDialog(this, new PrivacyCallback() {
            @Override
            public void onAgree() {
                PreferenceStore.getInstance().putBoolean("isAgreePrivacy", true);
                toMain();
            }

            @Override
            public void onRefuse() {
                finish();
            }
        });
    }

    public void toMain() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the splash, so Back from the main screen does not return to it.
        finish();
    }
}
