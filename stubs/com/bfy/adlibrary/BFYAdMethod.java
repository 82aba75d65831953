package com.bfy.adlibrary;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the maker's ad library (com.bfy.adlibrary, not served, not rebuilt): init keeps the
 * ids; a reward video reports shown, then closed after being watched, on the main thread.
 */
public class BFYAdMethod {

    public static String adIds = "";

    public interface RewardVideoCallback {
        void onShow();

        void onClose(boolean watched);
    }

    public static void initAd(Context context, String ids) {
        adIds = ids;
        Log.i("BFYAdMethod", "init: " + ids);
    }

    public static void showRewardVideoAd(Activity activity, String adId, boolean isOpen, RewardVideoCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            callback.onShow();
            callback.onClose(true);
        });
    }

    public static void onDestroy() {
    }
}
