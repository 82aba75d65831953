package com.bafenyi.zh.bafenyilib.util;

import com.blankj.utilcode.util.SPUtils;

/**
 * Stand-in for the maker's preference helper (com.bafenyi.zh.bafenyilib, not served): hands on to
 * blankj SPUtils' default store.
 */
public class PreferenceUtil {

    public static int getInt(String key, int defaultValue) {
        return SPUtils.getInstance().getInt(key, defaultValue);
    }

    public static void put(String key, int value) {
        SPUtils.getInstance().put(key, value);
    }
}
