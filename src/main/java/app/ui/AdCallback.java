/*
 * Callback for a rewarded ad, told when it shows and when it closes, with a success flag.
 */
package app.ui;

public interface AdCallback {

    void onAdShow();

    void onAdClosed(boolean isSucceed);
}
