/*
 * Robolectric tests, built on the TestSupport helpers, of behaviour MainActivity inherits from
 * BaseActivity: the write-settings permission dialog, and the charging-session bookkeeping kept in
 * the "battery" SPUtils store, App.currentSamples and Realm.
 */
package com.quareren.pgf.whze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.os.BatteryManager;
import android.provider.Settings;

import com.blankj.utilcode.util.SPUtils;
import com.quareren.pgf.whze.app.App;

import app.ui.ChargeRecord;

import java.util.List;

import org.junit.Test;

public class BaseActivityTest extends TestSupport {

    @Test
    public void permissionDialogOpensWriteSettingsOrStoresRefusal() {
        MainActivity main = start(MainActivity.class);
        main.showPermissionDialog(Manifest.permission.WRITE_SETTINGS);
        idle();
        // Showing the dialog stores the permission name as a true flag in the default store.
        assertTrue(SPUtils.getInstance().getBoolean(Manifest.permission.WRITE_SETTINGS));
        // The open button dismisses the dialog and starts the manage-write-settings screen for
        // this package's URI, without setting the refusal flag.
        view(R.id.tvOpenPermission).performClick();
        assertFalse(dialog().isShowing());
        Intent settings = next(main);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        assertEquals("package:com.quareren.pgf.whze", settings.getDataString());
        assertFalse(SPUtils.getInstance().getBoolean("isRefusePermission"));

        main.showPermissionDialog(Manifest.permission.WRITE_SETTINGS);
        idle();
        // The close button dismisses the dialog and records the refusal instead.
        view(R.id.tvClose).performClick();
        assertFalse(dialog().isShowing());
        assertTrue(SPUtils.getInstance().getBoolean("isRefusePermission"));
    }

    @Test
    public void chargingStartIsKeptUntilChargingStops() throws Exception {
        MainActivity main = start(MainActivity.class);
        SPUtils battery = SPUtils.getInstance("battery");
        // Each of these three statuses must end a charging session.
        int[] stops = {BatteryManager.BATTERY_STATUS_DISCHARGING, BatteryManager.BATTERY_STATUS_NOT_CHARGING,
                BatteryManager.BATTERY_STATUS_UNKNOWN};
        for (int stop : stops) {
            send(battery(BatteryManager.BATTERY_STATUS_CHARGING, 30, 100));
            // The first charging broadcast stores the start time and the start percent "30".
            long start = battery.getLong("chargingTime");
            assertEquals("30", battery.getString("batteryPercent"));
            assertTrue(main.charging);
            // A 2 ms pause means a restamped start would differ, so the equality below proves the
            // first stamp was kept.
            Thread.sleep(2);
            // FULL counts as still charging: the start percent and start time stay unchanged
            // although the level is now 35.
            send(battery(BatteryManager.BATTERY_STATUS_FULL, 35, 100));
            assertEquals("30", battery.getString("batteryPercent"));
            assertEquals(start, battery.getLong("chargingTime"));
            App.currentSamples.add(1000);
            // Stopping clears the start percent to "", sets the start time to -1, empties the
            // shared sample list and clears the charging flag.
            send(battery(stop, 35, 100));
            assertEquals("", battery.getString("batteryPercent"));
            assertEquals(-1, battery.getLong("chargingTime"));
            assertTrue(App.currentSamples.isEmpty());
            assertFalse(main.charging);
        }
        // After the three sessions exactly one ChargeRecord exists, and its count is 1.
        List<ChargeRecord> records = main.realm.where(ChargeRecord.class).findAll();
        assertEquals(1, records.size());
        assertEquals(1, records.get(0).getChargeCount());
    }
}
