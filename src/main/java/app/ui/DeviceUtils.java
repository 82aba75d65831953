/*
 * Stateless static helpers that read device facts (CPU, memory, storage, screen, network) and read
 * or write system settings (location, brightness, rotation, screen timeout, ringer, haptics, key
 * sounds). Settings go through the content resolver of App.getInstance(), so the application
 * instance must already exist. Most getters return a sentinel (-1, or 0 for timeout, haptics and
 * key sounds) when a setting is missing instead of throwing. After each putInt, the setters call
 * notifyChange on that setting's Uri so registered observers see the new value. Only some setters
 * catch write failures.
 */
package app.ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.blankj.utilcode.util.NetworkUtils;
import com.quareren.pgf.whze.app.App;

import app.util.ScreenInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 设备工具类 — 设备信息获取和系统设置操作
 */
public class DeviceUtils {

    /** 设备CPU核心数 */
    public static int getCpuCount() {
        return Runtime.getRuntime().availableProcessors();
    }
    /** 系统版本号 */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }
    /** 系统CPU指令集 */
    public static String getCpuAbi() {
        return Build.CPU_ABI;
    }
    /** 系统总内存 */
    public static long getTotalMemory() {
        // Any failure yields 0: a missing file, an empty file (a null line throws inside the try),
        // or a line with no digits (parsing an empty string throws NumberFormatException).
        long initial_memory = 0;
        try (FileInputStream inputStream = new FileInputStream(new File("/proc/meminfo"));
             BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream))) {
            // Only the first line is read, which is assumed to be the total-memory line, with its
            // value in kB.
            String memoryLine = bufferedReader.readLine();
            StringBuilder subMemoryLine = new StringBuilder();
            // Keeps only the digit characters, so "MemTotal:  3906240 kB" becomes "3906240".
            for (char digit : memoryLine.toCharArray()) {
                if (digit >= '0' && digit <= '9') {
                    subMemoryLine.append(digit);
                }
            }
            initial_memory = Long.parseLong(subMemoryLine.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        // Converts kB to bytes, so 3906240 kB becomes 3999989760.
        return initial_memory * 1024L;
    }
    /** 系统可用内存 */
    public static long getAvailableMemory(Context context) {
        // availMem is in bytes and comes from ActivityManager, not from /proc/meminfo as in
        // getTotalMemory. The context must not be null.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.availMem;
    }
    public static String getEmptyString() {
        return "";
    }
    /** 保留一位小数 */
    public static double roundToOneDecimal(double diagonal) {
        // The BigDecimal holds the exact binary value of the double, so 2.25 rounds to 2.3, but
        // 0.15 (stored slightly below) rounds to 0.1.
        return (new BigDecimal(diagonal)).setScale(1, RoundingMode.HALF_UP).doubleValue();
    }
    /** 字节数转换为GB字符串 */
    public static String formatGigabytes(long bytes) {
        // Divides by 1024 three times in float, so very large counts lose precision. The
        // "######.0" pattern always prints one fractional digit and has no minimum integer digits.
        // 5368709120 bytes gives "5.0", and 536870912 bytes gives ".5". The decimal separator
        // follows the default locale.
        return (new DecimalFormat("######.0")).format((float) bytes / 1024.0F / 1024.0F / 1024.0F);
    }
    /** 手机屏幕尺寸（英寸） */
    public static double getScreenDiagonalInches(Activity activity) {
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        // getRealSize returns the full physical pixel size, including any system bar areas, so the
        // result describes the whole panel.
        display.getRealSize(size);
        int width = size.x;
        int height = size.y;
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        float xdpi = dm.xdpi;
        float ydpi = dm.ydpi;
        // Each axis is divided by its own dpi. For 1080x2340 at xdpi = ydpi = 400, this gives 2.7
        // and 5.85 inches. sqrt(7.29 + 34.2225) ≈ 6.443, which rounds to 6.4.
        double widthInches = width / xdpi;
        double heightInches = height / ydpi;
        double diagonalInches = Math.sqrt(Math.pow(widthInches, 2) + Math.pow(heightInches, 2));
        return roundToOneDecimal(diagonalInches);
    }
    /** 可用储存空间 */
    public static String getAvailableStorage(Context context) {
        // Measures the filesystem holding the data directory, not external storage. The context
        // argument plays no part in the result.
        StatFs internalStat = new StatFs(Environment.getDataDirectory().getPath());
        // Available blocks count only space usable by apps, so this can be smaller than the
        // filesystem's raw free space.
        return formatGigabytes(internalStat.getBlockSizeLong() * internalStat.getAvailableBlocksLong());
    }
    /** 总储存空间 */
    public static String getTotalStorage(Context context) {
        StatFs internalStat = new StatFs(Environment.getDataDirectory().getPath());
        return formatGigabytes(internalStat.getBlockSizeLong() * internalStat.getBlockCountLong());
    }
    public static String getSubnetMask() {
        // Delegates to the utilcode NetworkUtils, which reads the mask from the Wi-Fi connection.
        return NetworkUtils.getNetMaskByWifi();
    }
    public static NetworkUtils.NetworkType getNetworkType() {
        return NetworkUtils.getNetworkType();
    }
    public static String getIpAddress() {
        // Passing true asks NetworkUtils for an IPv4 address rather than IPv6.
        return NetworkUtils.getIPAddress(true);
    }
    /** 蓝牙是否打开 */
    public static boolean isBluetoothEnabled() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter returns null on hardware without Bluetooth, which is reported as
        // "off".
        if (bluetoothAdapter == null) return false;
        return bluetoothAdapter.isEnabled();
    }
    /** 蓝牙打开 */
    public static void enableBluetooth() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) return;
        // enable() only requests the change and returns at once, so isBluetoothEnabled may still
        // report false right after this call.
        bluetoothAdapter.enable();
    }
    /** 蓝牙关闭 */
    public static void disableBluetooth() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) return;
        if (bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.disable();
        }
    }
    /** 获取系统定位状态 */
    public static int getLocationMode() {
        // A missing setting leaves -1, which callers can tell apart from LOCATION_MODE_OFF (0).
        int locationMode = -1;
        try {
            locationMode = Settings.Secure.getInt(App.getInstance().getContentResolver(), Settings.Secure.LOCATION_MODE);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return locationMode;
    }
    /** 设置系统定位状态 */
    public static void setLocationMode(int locationMode) {
        try {
            // Writing a Secure setting needs a system-level permission. A refusal is caught and
            // only logged, so the caller gets no signal that nothing changed.
            Settings.Secure.putInt(App.getInstance().getContentResolver(), Settings.Secure.LOCATION_MODE, locationMode);
            Uri uri = Settings.Secure.getUriFor(Settings.Secure.LOCATION_MODE);
            App.getInstance().getContentResolver().notifyChange(uri, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** 检测移动数据是否开启 */
    public static boolean getMobileDataEnabled(Context context, Object[] arg) {
        boolean isMobileDataEnabled = false;
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Class<?> clazz = manager.getClass();
            // When arg is null, this finds the no-argument getMobileDataEnabled and invokes it
            // with no arguments. Any reflection failure, including the method not existing on this
            // platform version, leaves the result false.
            Method method = clazz.getMethod("getMobileDataEnabled", arg == null ? null : new Class[]{arg.getClass()});
            isMobileDataEnabled = (boolean) method.invoke(manager, arg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isMobileDataEnabled;
    }
    /** 设置移动数据是否打开 */
    public static void setMobileDataEnabled(Context context, boolean enabled) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Looks up a setter taking one boolean. If the lookup or the call fails, the exception
            // is logged and the call silently does nothing.
            Method method = cm.getClass().getMethod("setMobileDataEnabled", boolean.class);
            method.invoke(cm, enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** 获取背光亮度 */
    public static int getScreenBrightness() {
        // -1 marks a missing setting. Otherwise the stored brightness value is returned unchanged.
        int nowBrightnessValue = -1;
        try {
            nowBrightnessValue = Settings.System.getInt(App.getInstance().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return nowBrightnessValue;
    }
    /** 手动调整系统亮度值 */
    public static void setScreenBrightness(int value) {
        // Nothing is caught here, so a refused write throws to the caller, unlike the mode and
        // rotation setters.
        Settings.System.putInt(App.getInstance().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, value);
        // The notify step comes after putInt, so observers re-read the new value, not the old one.
        Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS);
        App.getInstance().getContentResolver().notifyChange(uri, null);
    }
    /** 获取亮度调节模式 */
    public static int getScreenBrightnessMode() {
        // -1 marks a missing setting. Otherwise the value is the stored brightness mode, manual or
        // automatic.
        int brightnessMode = -1;
        try {
            brightnessMode = Settings.System.getInt(App.getInstance().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return brightnessMode;
    }
    /** 设置亮度调节模式 */
    public static void setScreenBrightnessMode(int brightnessMode) {
        try {
            Settings.System.putInt(App.getInstance().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, brightnessMode);
            Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS_MODE);
            App.getInstance().getContentResolver().notifyChange(uri, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** 获取屏幕分辨率 */
    public static String getScreenResolution() {
        // Joins the two ScreenInfo values with "*", for example "1080*2340".
        return ScreenInfo.getWidth() + "*" + ScreenInfo.getHeight();
    }
    /** 设置自动屏幕旋转 */
    public static void setAccelerometerRotation(int rotation) {
        try {
            // Any write failure is caught and logged, so the caller cannot tell whether the
            // rotation changed.
            Settings.System.putInt(App.getInstance().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, rotation);
            Uri uri = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION);
            App.getInstance().getContentResolver().notifyChange(uri, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /** 返回自动屏幕旋转值 */
    public static int getAccelerometerRotation() {
        // -1 marks a missing setting, distinct from 0 (rotation locked) and 1 (auto-rotate).
        int current_rotation = -1;
        try {
            current_rotation = Settings.System.getInt(App.getInstance().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return current_rotation;
    }
    /** 获取锁屏超时时间 */
    public static float getScreenOffTimeout() {
        // Returns the stored value in milliseconds as a float, or 0 when missing.
        // setScreenOffTimeout(30) stores 30000, which this getter then returns as 30000.0.
        float currentScreenOffTimeout = 0;
        try {
            currentScreenOffTimeout = Settings.System.getInt(App.getInstance().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return currentScreenOffTimeout;
    }
    /** 设置屏幕锁屏时间 */
    public static void setScreenOffTimeout(int screenOffTimeout) {
        // Takes seconds and stores milliseconds, so 30 becomes 30000. Inputs above 2147483 seconds
        // overflow int. Write failures are not caught and propagate to the caller.
        Settings.System.putInt(App.getInstance().getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, screenOffTimeout * 1000);
        Uri uri = Settings.System.getUriFor(Settings.System.SCREEN_OFF_TIMEOUT);
        App.getInstance().getContentResolver().notifyChange(uri, null);
    }
    /** 获取设备模型 */
    public static String getDeviceModel() {
        return Build.MODEL;
    }
    /** 获取声音 */
    public static boolean isRingerNormal(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // True only for RINGER_MODE_NORMAL. Silent and vibrate both give false, as does a missing
        // AudioManager.
        if (audioManager != null)
            return audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
        else
            return false;
    }
    /** 设置铃声与震动 */
    public static void setRingerMode(Context context, boolean active) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // On Android N and later, without Do Not Disturb access, this opens the system screen that
        // grants it and returns without changing the mode. The caller must call again after the
        // user grants access.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            if (!notificationManager.isNotificationPolicyAccessGranted()) {
                Intent intent = new Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
                context.startActivity(intent);
                return;
            }
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        // active=true selects vibrate and active=false selects normal ringing. Silent mode is
        // never set here.
        int ringerMode = active ? AudioManager.RINGER_MODE_VIBRATE : AudioManager.RINGER_MODE_NORMAL;
        audioManager.setRingerMode(ringerMode);
    }
    /** 获取敲击震动 */
    public static int getHapticFeedbackEnabled() {
        // A missing setting gives 0 here, the same as "disabled", unlike the -1 sentinel used by
        // the other getters.
        int enabled = 0;
        try {
            enabled = Settings.System.getInt(App.getInstance().getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return enabled;
    }
    /** 设置敲击震动 */
    public static void setHapticFeedbackEnabled(int state) {
        // Write failures are not caught and propagate to the caller, like setScreenOffTimeout.
        Settings.System.putInt(App.getInstance().getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, state);
        Uri uri = Settings.System.getUriFor(Settings.System.HAPTIC_FEEDBACK_ENABLED);
        App.getInstance().getContentResolver().notifyChange(uri, null);
    }
    /** 获取按键声音 */
    public static int getSoundEffectsEnabled() {
        // A missing setting gives 0, indistinguishable from key sounds being off.
        int enabled = 0;
        try {
            enabled = Settings.System.getInt(App.getInstance().getContentResolver(), Settings.System.SOUND_EFFECTS_ENABLED);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return enabled;
    }
    /** 设置按键声音 */
    public static void setSoundEffectsEnabled(int soundeffect) {
        // Write failures are not caught and propagate to the caller.
        Settings.System.putInt(App.getInstance().getContentResolver(), Settings.System.SOUND_EFFECTS_ENABLED, soundeffect);
        Uri uri = Settings.System.getUriFor(Settings.System.SOUND_EFFECTS_ENABLED);
        App.getInstance().getContentResolver().notifyChange(uri, null);
    }

}
