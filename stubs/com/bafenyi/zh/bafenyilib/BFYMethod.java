package com.bafenyi.zh.bafenyilib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.bafenyi.zh.bafenyilib.util.Enum.UrlType;

/**
 * Stand-in for the maker's helper (com.bafenyi.zh.bafenyilib, not served): opens the user
 * agreement or privacy policy in the system browser, at placeholder addresses.
 */
public class BFYMethod {

    public static void openUrl(Activity activity, UrlType urlType) {
        String url = urlType == UrlType.UrlTypeUserAgreement
                ? "https://example.com/user-agreement.html" : "https://example.com/privacy-policy.html";
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
