/*
 * Static wrappers that return this app's package name and display name from the utility library's
 * AppUtils.
 */
package app.util;

import com.blankj.utilcode.util.AppUtils;

public class AppNames {

    public static String getPackageName() {
        return AppUtils.getAppPackageName();
    }

    public static String getAppName() {
        return AppUtils.getAppName();
    }
}
