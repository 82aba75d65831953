/*
 * Singleton facade over the utility library's default SPUtils store that reads and writes boolean
 * flags by key.
 */
package app.util;

import com.blankj.utilcode.util.SPUtils;

/**
 * The app's default preference store.
 */
public class PreferenceStore {

    public static final PreferenceStore INSTANCE = new PreferenceStore();

    public static PreferenceStore getInstance() {
        return INSTANCE;
    }

    public void putBoolean(String key, boolean value) {
        SPUtils.getInstance().put(key, value);
    }

    /**
     * A key that was never written reads as false, the SPUtils default for getBoolean without a
     * default argument.
     */
    public boolean getBoolean(String key) {
        return SPUtils.getInstance().getBoolean(key);
    }
}
