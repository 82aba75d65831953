/*
 * Static wrappers that return the screen's width and height in pixels as ScreenUtils reports them.
 */
package app.util;

import com.blankj.utilcode.util.ScreenUtils;

public class ScreenInfo {

    public static int getWidth() {
        return ScreenUtils.getScreenWidth();
    }

    public static int getHeight() {
        return ScreenUtils.getScreenHeight();
    }
}
