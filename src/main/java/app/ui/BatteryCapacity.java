package app.ui;

import android.content.Context;

/**
 * 电池设计容量
 */
public class BatteryCapacity {

    /**
     * Design capacity in mAh from the system power profile, or 0 when it cannot be read.
     */
    public static double getCapacity(Context context) {
        try {
            Class<?> powerProfile = Class.forName("com.android.internal.os.PowerProfile");
            Object profile = powerProfile.getConstructor(Context.class).newInstance(context);
            return (double) powerProfile.getMethod("getBatteryCapacity").invoke(profile);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
