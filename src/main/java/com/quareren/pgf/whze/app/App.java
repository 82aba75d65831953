/*
 * Application entry point that stores itself in a static field for global access, then initialises
 * the utility library, Realm and, only when AdConfig yields non-empty ad ids, the ad library. Code
 * calling getInstance or opening Realm relies on this onCreate having run first.
 */
package com.quareren.pgf.whze.app;

import android.app.Application;
import android.text.TextUtils;

import com.bfy.adlibrary.BFYAdMethod;
import com.blankj.utilcode.util.Utils;

import app.ui.AdConfig;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class App extends Application {

    public static App instance;

    /**
     * Charging current samples in mA of the current charging session.
     */
    public static List<Integer> currentSamples = new ArrayList<>();

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        Realm.init(this);
        String adIds = AdConfig.getAdIds();
        if (!TextUtils.isEmpty(adIds)) {
            BFYAdMethod.initAd(this, adIds);
        }
    }
}
