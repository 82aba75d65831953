/*
 * Robolectric tests of BatteryHealthActivity, fed battery broadcasts through TestSupport. They
 * check the capacity, temperature, voltage and percent texts, the icon and label for each health
 * code, the charging-speed label picked from App.currentSamples, the capacity estimate that
 * becomes available after a 20-point charge, and the background monitor that runs while charging.
 */
package com.quareren.pgf.whze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.quareren.pgf.whze.app.App;

import java.util.Arrays;

import org.junit.Test;

public class BatteryHealthActivityTest extends TestSupport {

    static final int CHARGING = BatteryManager.BATTERY_STATUS_CHARGING;
    static final int DISCHARGING = BatteryManager.BATTERY_STATUS_DISCHARGING;

    @Test
    public void showsCapacityHealthTemperatureVoltageAndPercents() {
        // Sent before the activity starts, so the sticky value is there at startup.
        send(battery(DISCHARGING, 57, 100));
        BatteryHealthActivity health = start(BatteryHealthActivity.class);
        assertEquals("1000mAh", health.tvBatterySize.getText().toString());
        assertEquals("31.2℃", health.tvTemperature.getText().toString());
        assertEquals("4.2V", health.tvVoltage.getText().toString());
        assertEquals("57%", health.tvNewPercent.getText().toString());
        // With no charge start stored the old percent reads 0, and 950mAh is the 95% fallback of
        // the 1000mAh design value.
        assertEquals("0% ~ ", health.tvOldPercent.getText().toString());
        assertEquals("950mAh", health.tvEstimated.getText().toString());

        // Each row holds a health code, the mipmap expected on the state icon and the string
        // expected in both the state and health texts.
        int[][] codes = {
                {BatteryManager.BATTERY_HEALTH_UNKNOWN, R.mipmap.ic_battery_unknow, R.string.unKnow},
                {BatteryManager.BATTERY_HEALTH_GOOD, R.mipmap.ic_battery_good, R.string.good},
                {BatteryManager.BATTERY_HEALTH_OVERHEAT, R.mipmap.ic_battery_overheat, R.string.overheat},
                {BatteryManager.BATTERY_HEALTH_DEAD, R.mipmap.ic_battery_dead, R.string.dead},
                {BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE, R.mipmap.ic_battery_over_voltage, R.string.over_voltage},
                {BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE, R.mipmap.ic_battery_failure, R.string.unspecified_failure}};
        for (int[] code : codes) {
            send(battery(DISCHARGING, 57, 100).putExtra(BatteryManager.EXTRA_HEALTH, code[0]));
            // The shadow reports which resource id the drawable was created from.
            assertEquals(code[1], shadowOf(health.ivBatteryState.getDrawable()).getCreatedFromResId());
            assertEquals(health.getString(code[2]), health.tvBatteryState.getText().toString());
            assertEquals(health.getString(code[2]), health.tvBatteryHealth.getText().toString());
        }
    }

    @Test
    public void chargingSpeedFollowsTheLargestSample() {
        BatteryHealthActivity health = start(BatteryHealthActivity.class);
        // The rows map sample sets to labels: none gives the plain charging label, a largest value
        // of 900 gives slow (the -1800 does not count), 1000 gives normal and 2500 fast. The
        // slow/normal boundary therefore lies above 900 and at or below 1000.
        Object[][] bands = {{new Integer[0], R.string.charging}, {new Integer[]{-1800, 900}, R.string.slow_charging},
                {new Integer[]{1000}, R.string.normal_charging}, {new Integer[]{2500}, R.string.fast_charging}};
        for (Object[] band : bands) {
            App.currentSamples.clear();
            App.currentSamples.addAll(Arrays.asList((Integer[]) band[0]));
            send(battery(CHARGING, 50, 100));
            assertEquals(health.getString((Integer) band[1]), health.tvChargedState.getText().toString());
            assertEquals(View.VISIBLE, health.lnBatteryPercent.getVisibility());
        }
        // The start percent was captured as 50 from the first charging broadcast in the loop.
        assertEquals("50% ~ ", health.tvOldPercent.getText().toString());
        // The discharging broadcast ends the charging session.
        send(battery(DISCHARGING, 50, 100));
    }

    @Test
    public void estimateAfterExactlyTwentyPointsGivesHealthAndAge() {
        // Two screens receive the same broadcasts: one whose current read returns 10 mA, and one
        // with the stock read.
        BatteryHealthActivity health = start(ReadableCurrent.class);
        BatteryHealthActivity unreadable = start(BatteryHealthActivity.class);
        // Planting a start percent of 40 and a start an hour ago fakes a session already under
        // way.
        SPUtils.getInstance("battery").put("batteryPercent", "40");
        SPUtils.getInstance("battery").put("chargingTime", System.currentTimeMillis() - 3600000);
        App.currentSamples.addAll(Arrays.asList(10, 10, 10, 10, 10));
        // 59 is 19 points above the start of 40, short of 20, so the fallback estimate still
        // stands.
        send(battery(CHARGING, 59, 100));
        assertEquals("950mAh", health.tvEstimated.getText().toString());
        // 60 is exactly 20 points above the start, so an estimate is made: 500mAh, which against
        // the 1000mAh design is 50% health, shown with the age text.
        send(battery(CHARGING, 60, 100));
        assertEquals("500mAh", health.tvEstimated.getText().toString());
        assertEquals("50%", health.tvBatteryHealth.getText().toString());
        assertEquals("1 y 9 M", health.tvBatteryState.getText().toString());
        assertEquals(View.VISIBLE, health.tvBatteryState.getVisibility());
        // Without a current file the 95% fallback stands.
        assertEquals("950mAh", unreadable.tvEstimated.getText().toString());

        // Raising one sample to 1000 changes the estimate to 1000mAh and the age text to "3 y 6
        // M".
        App.currentSamples.set(0, 1000);
        send(battery(CHARGING, 60, 100));
        assertEquals("1000mAh", health.tvEstimated.getText().toString());
        assertEquals("3 y 6 M", health.tvBatteryState.getText().toString());
        // The estimate stays in place after charging stops.
        send(battery(DISCHARGING, 60, 100));
        assertEquals("1000mAh", health.tvEstimated.getText().toString());
    }

    @Test
    public void chargingAnimationStopsWhenChargingEnds() throws Exception {
        BatteryHealthActivity health = start(BatteryHealthActivity.class);
        send(battery(CHARGING, 50, 100));
        // The monitor flag is set from another thread, so the test polls up to 100 times 10 ms,
        // one second in all, for it to change.
        for (int i = 0; i < 100 && !health.monitorRunning; i++) Thread.sleep(10);
        assertTrue(health.monitorRunning);
        send(battery(DISCHARGING, 50, 100));
        for (int i = 0; i < 100 && health.monitorRunning; i++) Thread.sleep(10);
        assertFalse(health.monitorRunning);
        // Idling runs the UI updates the monitor posted, which leave the progress bar above zero.
        idle();
        assertTrue(health.progressBar.getProgress() > 0);
    }

    /** A device whose average-current file reads 10 mA. */
    public static class ReadableCurrent extends BatteryHealthActivity {
        @Override
        public String readBatteryCurrent() {
            // The value carries the trailing newline a line read from a file has.
            return "10\n";
        }
    }
}
