/*
 * Checks MoreInformationActivity's device and battery fields, its title switching as the app bar
 * collapses, and its back animation. open() must register the Wi-Fi DHCP info and the
 * data-directory storage stats before the activity starts, because those values are read while it
 * is created.
 */
package com.quareren.pgf.whze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

public class MoreInformationActivityTest extends TestSupport {

    MoreInformationActivity open() {
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.netmask = 0x00FFFFFF;
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getSystemService(WifiManager.class)).setDhcpInfo(dhcp);
        // The arguments are block count, free blocks and available blocks, and ShadowStatFs uses
        // 4096-byte blocks. That gives 1048576 × 4096 = 4 GB in total and 262144 × 4096 = 1 GB
        // available, which is the "可用1.0GB / 共4.0GB" asserted below.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1024 * 1024, 1024 * 512, 1024 * 256);
        return start(MoreInformationActivity.class);
    }

    @Test
    public void showsDeviceFields() {
        MoreInformationActivity info = open();
        assertEquals("Android " + Build.VERSION.RELEASE, info.tvSystemVersion.getText().toString());
        assertEquals(Build.MODEL, info.tvPhoneModel.getText().toString());
        assertEquals(String.valueOf(Runtime.getRuntime().availableProcessors()), info.tvCores.getText().toString());
        assertEquals(Build.CPU_ABI, info.tvCpu.getText().toString());
        assertEquals("", info.tvMeid.getText().toString());
        assertEquals("255.255.255.0", info.tvSubnetMask.getText().toString());
        assertEquals("可用1.0GB / 共4.0GB", info.tvInternalStorage.getText().toString());
        // RAM, uptime, boot time and IP depend on the host, so only their shape is checked. The
        // uptime's day part is optional, and the IP may be empty.
        assertTrue(info.tvRam.getText().toString().endsWith("B"));
        assertTrue(info.tvRunningTime.getText().toString().matches("(\\d+d )?\\d+h \\d+m \\d+s"));
        assertTrue(info.tvLastBoot.getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals(info.getString(R.string.network_two), info.tvNetworkType.getText().toString());
        assertTrue(info.tvIpAddress.getText().toString().matches("((\\d+\\.){3}\\d+)?"));
    }

    @Test
    public void showsBatteryLevelAndEachStatus() {
        MoreInformationActivity info = open();
        // Each status code is paired with the string resource the activity should show for it.
        int[][] statuses = {{BatteryManager.BATTERY_STATUS_CHARGING, R.string.charging},
                {BatteryManager.BATTERY_STATUS_DISCHARGING, R.string.discharging},
                {BatteryManager.BATTERY_STATUS_NOT_CHARGING, R.string.not_charging},
                {BatteryManager.BATTERY_STATUS_FULL, R.string.full}};
        for (int[] status : statuses) {
            // Level 3 on scale 4 gives 75% for every status, so only the status text varies
            // between rounds.
            send(battery(status[0], 3, 4));
            assertEquals("75%", info.tvBatteryLevel.getText().toString());
            assertEquals(info.getString(status[1]), info.tvBatteryStatus.getText().toString());
        }
    }

    @Test
    public void titleSwitchesOnCollapseAndExpand() {
        MoreInformationActivity info = open();
        // Collapses without animation. The UI tasks, including delayed ones, are then run so the
        // change has reached the title before it is read.
        info.appBarLayout.setExpanded(false, false);
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        assertEquals(Build.MODEL, info.tvPageTitle.getText().toString());
        info.appBarLayout.setExpanded(true, false);
        ShadowLooper.runUiThreadTasksIncludingDelayedTasks();
        assertEquals(info.getString(R.string.information), info.tvPageTitle.getText().toString());
    }

    @Test
    public void backSlidesOutDownward() {
        MoreInformationActivity info = open();
        click(info.findViewById(R.id.ivBack));
        assertTrue(info.isFinishing());
        // Back both finishes the activity and sets slide_out_bottom as the exit transition.
        assertEquals(R.anim.slide_out_bottom, shadowOf(info).getPendingTransitionExitAnimationResourceId());
    }
}
