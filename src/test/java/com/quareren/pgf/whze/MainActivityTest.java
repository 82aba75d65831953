/*
 * Drives MainActivity under Robolectric with battery broadcasts, clicks and dialog taps, then
 * checks its views, the intents it starts and the system settings it writes. Each test starts a
 * fresh activity through TestSupport.start after the shared reset has emptied the stores and click
 * times. Battery state comes from sticky broadcasts, and MainActivity keeps the charge start time
 * and percent in the "battery" SPUtils store.
 */
package com.quareren.pgf.whze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.SPUtils;

import app.ui.DeviceUtils;
import app.util.PreferenceStore;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import org.junit.Test;

public class MainActivityTest extends TestSupport {

    @Test
    public void showsLevelChargingPanelAndTip() {
        // Sent as a sticky broadcast before start, so it is already there when the activity
        // registers. A level of 45 on a scale of 50 gives the 90% read below.
        send(battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 45, 50));
        MainActivity main = start(MainActivity.class);
        assertEquals("90%", main.tvBatteryLevel.getText().toString());
        assertEquals(View.VISIBLE, main.clDischarging.getVisibility());
        assertEquals(View.GONE, main.clCharging.getVisibility());
        // Any entry of health_tip is accepted, so only membership is checked, not which tip was
        // chosen.
        assertTrue(Arrays.asList(main.health_tip).contains(main.tvWarningContent.getText().toString()));

        SPUtils.getInstance("battery").put("batteryPercent", "80");
        // The charging start is set 5 × 60000 + 1000 ms back. The extra second keeps the elapsed
        // time at or above five whole minutes, so the text is "已充电5分钟" and not four.
        SPUtils.getInstance("battery").put("chargingTime", System.currentTimeMillis() - 5 * 60000 - 1000);
        send(battery(BatteryManager.BATTERY_STATUS_CHARGING, 45, 50));
        assertEquals(View.VISIBLE, main.clCharging.getVisibility());
        assertEquals(View.GONE, main.clDischarging.getVisibility());
        assertEquals("90%", main.tvBatteryLevelCharging.getText().toString());
        assertEquals("已充电5分钟", main.tvChargingTime.getText().toString());
    }

    @Test
    public void controlsOpenTheirScreens() {
        MainActivity main = start(MainActivity.class);
        // Each row holds the view to click, the activity it should open and the expected pageValue
        // extra. A -1 means the extra is absent, because it is also the getIntExtra default.
        Object[][] cases = {
                {main.ivBatteryTip, BatteryTipActivity.class, -1}, {main.tvWarningDetail, BatteryTipActivity.class, -1},
                {main.findViewById(R.id.tvInformation), MoreInformationActivity.class, -1},
                {main.tvEarlyAccess, NetWebActivity.class, 3}, {main.ivBrush, NetWebActivity.class, 4}};
        for (Object[] c : cases) {
            click((View) c[0]);
            Intent intent = next(main);
            assertEquals(((Class<?>) c[1]).getName(), intent.getComponent().getClassName());
            assertEquals(c[2], intent.getIntExtra("pageValue", -1));
        }
        // The settings dialog's list items 0 and 1 should open pages with pageValue 1 and 2. A
        // fresh dialog is opened for each item, since picking an item leaves the activity.
        for (int item = 0; item < 2; item++) {
            click(main.ivSetting);
            ListView list = ((AlertDialog) dialog()).getListView();
            list.performItemClick(list.getChildAt(item), item, item);
            assertEquals(item + 1, next(main).getIntExtra("pageValue", -1));
        }
        // Unlike click(), performClick keeps BaseActivity.lastClickTime. idle() runs ButterKnife's
        // posted re-enable, so only the app's own time check can drop the second tap.
        main.tvEarlyAccess.performClick();
        idle();
        main.tvEarlyAccess.performClick();
        idle();
        // The first next() consumes the single start. The null that follows proves the second tap
        // started nothing.
        next(main);
        assertNull(next(main));
    }

    @Test
    public void batteryHealthGoesThroughTaskChainUntilWatched() {
        MainActivity main = start(MainActivity.class);
        // While isWatchTaskAd is unset, each of the three entries shows the task dialog with
        // tvWatchAd and starts no activity.
        for (int id : new int[]{R.id.tvBatteryHealth, R.id.flChargingStatus, R.id.tvUsableTime}) {
            click(main.findViewById(id));
            assertEquals(View.VISIBLE, view(R.id.tvWatchAd).getVisibility());
            assertNull(next(main));
        }
        // Once the flag is set, the same entry skips the task chain and opens
        // BatteryHealthActivity directly.
        PreferenceStore.getInstance().putBoolean("isWatchTaskAd", true);
        click(main.findViewById(R.id.tvBatteryHealth));
        assertEquals(BatteryHealthActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void powerPresetsNeedWritePermissionThenApplySettings() {
        MainActivity main = start(MainActivity.class);
        // With the WRITE_SETTINGS app-op denied, the power-save tap shows the permission dialog
        // instead of applying anything.
        canWrite(main, AppOpsManager.MODE_ERRORED);
        click(main.findViewById(R.id.tvPowerSave));
        assertEquals(View.VISIBLE, view(R.id.tvOpenPermission).getVisibility());

        canWrite(main, AppOpsManager.MODE_ALLOWED);
        click(main.findViewById(R.id.tvPowerSave));
        // Power save is expected to set manual brightness 50, a 15000 ms screen-off timeout,
        // rotation off, Bluetooth off, and haptic feedback and sound effects off.
        assertEquals("省电模式", main.tvConfigTxt.getText().toString());
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, DeviceUtils.getScreenBrightnessMode());
        assertEquals(50, DeviceUtils.getScreenBrightness());
        assertEquals(15000f, DeviceUtils.getScreenOffTimeout(), 0);
        assertEquals(0, DeviceUtils.getAccelerometerRotation());
        assertEquals(false, DeviceUtils.isBluetoothEnabled());
        assertEquals(0, DeviceUtils.getHapticFeedbackEnabled());
        assertEquals(0, DeviceUtils.getSoundEffectsEnabled());

        // Normal mode sets automatic brightness 150, a 60000 ms timeout, and rotation, haptic
        // feedback and sound effects back on.
        click(main.findViewById(R.id.tvPowerMode));
        assertEquals("普通模式", main.tvConfigTxt.getText().toString());
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, DeviceUtils.getScreenBrightnessMode());
        assertEquals(150, DeviceUtils.getScreenBrightness());
        assertEquals(60000f, DeviceUtils.getScreenOffTimeout(), 0);
        assertEquals(1, DeviceUtils.getAccelerometerRotation());
        assertEquals(1, DeviceUtils.getHapticFeedbackEnabled());
        assertEquals(1, DeviceUtils.getSoundEffectsEnabled());
    }

    @Test
    public void chargeRecordListShowsStoredDatesOrAMessage() {
        MainActivity main = start(MainActivity.class);
        click(main.findViewById(R.id.ivChargingRecord));
        // With no stored records, the dialog shows a plain message rather than a list.
        assertEquals("暂无充电记录", text(dialog().findViewById(android.R.id.message)));

        // The test expects a charging broadcast followed by a discharging one (40 of 100) to store
        // one record. That record is listed by today's date in yyyyMMdd form.
        send(battery(BatteryManager.BATTERY_STATUS_CHARGING, 40, 100));
        send(battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 40, 100));
        click(main.findViewById(R.id.ivChargingRecord));
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        assertEquals(today, ((AlertDialog) dialog()).getListView().getAdapter().getItem(0));
    }

    /**
     * Sets the WRITE_SETTINGS app-op mode for this app's uid and package in Robolectric's
     * AppOpsManager shadow. The tests pair MODE_ERRORED with the permission dialog and
     * MODE_ALLOWED with the presets being applied.
     */
    static void canWrite(MainActivity main, int mode) {
        shadowOf(main.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), main.getPackageName(), mode);
    }
}
