/*
 * Shows a rewarded video ad through the ad library and relays the library's show and close
 * callbacks to the given AdCallback, passing the library's watched flag on as isSucceed.
 */
package app.ui;

import android.app.Activity;

import com.bfy.adlibrary.BFYAdMethod;

/**
 * 激励视频广告
 */
public class AdHelper {

    public static void showRewardAd(Activity activity, String adId, boolean isOpen, AdCallback callback) {
        BFYAdMethod.showRewardVideoAd(activity, adId, isOpen, new BFYAdMethod.RewardVideoCallback() {
            @Override
            public void onShow() {
                callback.onAdShow();
            }

            @Override
            public void onClose(boolean watched) {
                callback.onAdClosed(watched);
            }
        });
    }
}
