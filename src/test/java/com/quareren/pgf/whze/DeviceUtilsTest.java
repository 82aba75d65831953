/*
 * Robolectric tests of DeviceUtils. They cover hardware and network readings against values
 * planted through shadows, system-setting setters read back through their getters, ringer changes
 * that depend on notification-policy access, gigabyte formatting and rounding, and, through
 * AdConfig, that this package has no ad ids configured.
 */
package com.quareren.pgf.whze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.media.AudioManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import com.bfy.adlibrary.BFYAdMethod;

import app.ui.AdConfig;
import app.ui.DeviceUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

public class DeviceUtilsTest extends TestSupport {

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void readsDeviceInformation() throws Exception {
        try (BufferedReader meminfo = new BufferedReader(new FileReader("/proc/meminfo"))) {
            // The first meminfo line has the form "MemTotal: N kB". Stripping every non-digit
            // leaves N, and multiplying by 1024 gives bytes, so 2048 kB becomes 2097152.
            assertEquals(Long.parseLong(meminfo.readLine().replaceAll("\\D", "")) * 1024, DeviceUtils.getTotalMemory());
        }
        // The arguments are block count, free blocks and available blocks, with the shadow's
        // 4096-byte blocks. 1048576 blocks make 4 GiB, shown as "4.0", and 131072 available blocks
        // make 0.5 GiB, shown as ".5".
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1024 * 1024, 1024 * 512, 1024 * 128);
        assertEquals("4.0", DeviceUtils.getTotalStorage(null));
        assertEquals(".5", DeviceUtils.getAvailableStorage(null));
        // 720*1280 follows from the xhdpi 360x640 dp configuration on this test.
        assertEquals("720*1280", DeviceUtils.getScreenResolution());
        MainActivity main = start(MainActivity.class);
        // The expected diagonal is the hypotenuse of width over xdpi and height over ydpi in
        // inches, rounded to one decimal.
        assertEquals(DeviceUtils.roundToOneDecimal(Math.hypot(720 / main.getResources().getDisplayMetrics().xdpi,
                1280 / main.getResources().getDisplayMetrics().ydpi)), DeviceUtils.getScreenDiagonalInches(main), 0);
        DhcpInfo dhcp = new DhcpInfo();
        // DhcpInfo holds the mask with its first octet in the low byte, so 0x00FFFFFF reads as
        // 255.255.255.0.
        dhcp.netmask = 0x00FFFFFF;
        shadowOf(main.getSystemService(WifiManager.class)).setDhcpInfo(dhcp);
        assertEquals("255.255.255.0", DeviceUtils.getSubnetMask());
        // Only checks that some network type is returned.
        assertTrue(DeviceUtils.getNetworkType() != null);
        assertEquals(Build.MODEL, DeviceUtils.getDeviceModel());
    }

    @Test
    public void settingsWritesReadBack() {
        DeviceUtils.setScreenBrightness(77);
        assertEquals(77, DeviceUtils.getScreenBrightness());
        DeviceUtils.setScreenBrightnessMode(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, DeviceUtils.getScreenBrightnessMode());
        DeviceUtils.setAccelerometerRotation(1);
        assertEquals(1, DeviceUtils.getAccelerometerRotation());
        DeviceUtils.setScreenOffTimeout(30);
        // The timeout is set in seconds and read back in milliseconds as a float, so 30 becomes
        // 30000.
        assertEquals(30000f, DeviceUtils.getScreenOffTimeout(), 0);
        DeviceUtils.setHapticFeedbackEnabled(1);
        assertEquals(1, DeviceUtils.getHapticFeedbackEnabled());
        DeviceUtils.setSoundEffectsEnabled(1);
        assertEquals(1, DeviceUtils.getSoundEffectsEnabled());
        DeviceUtils.setLocationMode(Settings.Secure.LOCATION_MODE_OFF);
        assertEquals(Settings.Secure.LOCATION_MODE_OFF, DeviceUtils.getLocationMode());
        DeviceUtils.enableBluetooth();
        assertTrue(DeviceUtils.isBluetoothEnabled());
        DeviceUtils.disableBluetooth();
        assertFalse(DeviceUtils.isBluetoothEnabled());
    }

    @Test
    public void ringerNeedsNotificationPolicyAccess() {
        MainActivity app = start(MainActivity.class);
        // Without policy access the ringer stays normal and the policy-access settings screen is
        // started instead.
        DeviceUtils.setRingerMode(app, true);
        assertTrue(DeviceUtils.isRingerNormal(app));
        Intent access = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, access.getAction());

        // With access granted, true selects vibrate and false restores normal.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationPolicyAccessGranted(true);
        DeviceUtils.setRingerMode(app, true);
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, app.getSystemService(AudioManager.class).getRingerMode());
        DeviceUtils.setRingerMode(app, false);
        assertTrue(DeviceUtils.isRingerNormal(app));
    }

    @Test
    public void formatsGigabytesAndRoundsHalfUpOnTheBinaryValue() {
        // The default locale is fixed to US so the decimal separator is a point.
        Locale.setDefault(Locale.US);
        // 3221225472 bytes is 3 times 2^30 and gives "3.0"; 536870912 is 2^29, half a GiB, and
        // gives ".5" with no leading zero.
        assertEquals("3.0", DeviceUtils.formatGigabytes(3221225472L));
        assertEquals(".5", DeviceUtils.formatGigabytes(536870912L));
        // 2.25 is exact in binary and rounds up to 2.3, while the double nearest 0.15 lies just
        // below it, so half-up rounding gives 0.1.
        assertEquals(2.3, DeviceUtils.roundToOneDecimal(2.25), 0);
        assertEquals(0.1, DeviceUtils.roundToOneDecimal(0.15), 0);
    }

    @Test
    public void ownPackageHasNoAdIdsSoStartLeavesAdInitOut() {
        // AdConfig yields an empty string for this package, so App.onCreate skips initAd and the
        // library's ad ids stay empty.
        assertEquals("", AdConfig.getAdIds());
        assertEquals("", BFYAdMethod.adIds);
    }
}
