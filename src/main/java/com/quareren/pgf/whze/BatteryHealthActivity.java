/*
 * Shows live battery details, with temperature, voltage, health, percent and a charging speed
 * label, from the intents that BaseActivity's receiver passes to onBatteryChanged. It reads the
 * state that receiver has just updated: the charge start percent and time in the "battery" store
 * and the current samples in App.currentSamples. While charging, a background thread animates the
 * progress bar until the inherited charging flag turns false. When the percent has risen exactly
 * 20 points since charging began, it estimates capacity from the average current and elapsed time,
 * and then derives a health percentage and an age string.
 */
package com.quareren.pgf.whze;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.quareren.pgf.whze.app.App;

import com.blankj.utilcode.util.SPUtils;
import app.ui.BatteryCapacity;

import java.util.Collections;

public class BatteryHealthActivity extends BaseActivity {

    @BindView(R.id.tvBatterySize)
    public TextView tvBatterySize;
    @BindView(R.id.tvBatteryState)
    public TextView tvBatteryState;
    @BindView(R.id.tvBatteryHealth)
    public TextView tvBatteryHealth;
    @BindView(R.id.tvTemperature)
    public TextView tvTemperature;
    @BindView(R.id.tvVoltage)
    public TextView tvVoltage;
    @BindView(R.id.tvChargedState)
    public TextView tvChargedState;
    @BindView(R.id.ivBatteryState)
    public ImageView ivBatteryState;
    @BindView(R.id.tvNewPercent)
    public TextView tvNewPercent;
    @BindView(R.id.tvOldPercent)
    public TextView tvOldPercent;
    @BindView(R.id.tvHealthTip)
    public TextView tvHealthTip;
    @BindView(R.id.lnBatteryPercent)
    public LinearLayout lnBatteryPercent;
    @BindView(R.id.progressBar)
    public ProgressBar progressBar;
    @BindView(R.id.batteryView)
    public FrameLayout batteryView;
    @BindView(R.id.tvEstimated)
    public TextView tvEstimated;
    /**
     * Position of the charging animation. It cycles through 1..98 in progressTask.
     */
    public int progress = 1;
    /**
     * True from startProgress until progressTask's loop ends, so startProgress never starts a
     * second thread.
     */
    public boolean monitorRunning;

    @Override
    public int getLayoutId() {
        return R.layout.activity_battery_health;
    }

    @Override
    public boolean isTitleBarEnabled() {
        return false;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Shows the capacity value truncated to an int with an "mAh" suffix.
        tvBatterySize.setText(String.format("%smAh", (int) BatteryCapacity.getCapacity(this)));
    }

    /**
     * Runs after the base receiver has stored the start percent and current samples, so the values
     * read here reflect this same broadcast.
     */
    @Override
    public void onBatteryChanged(Intent intent) {
        super.onBatteryChanged(intent);
        String action = intent.getAction();
        if (null == action) {
            return;
        }
        if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
            int state = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
            int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
            int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            // Temperature arrives in tenths of a degree, so 312 is shown as 31.2℃. Voltage arrives
            // in millivolts, so 4123 is shown as 4.1V.
            tvTemperature.setText(String.format("%.1f℃", (double) temperature / 10));
            tvVoltage.setText(String.format("%.1fV", (double) voltage / 1000));

            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
            int percent = (level * 100) / scale;
            tvNewPercent.setText(String.format("%s%%", percent));

            String batteryPercent = SPUtils.getInstance("battery").getString("batteryPercent");
            // Shows the percent stored when charging began, e.g. "45% ~ ", or "0% ~ " when none is
            // stored.
            tvOldPercent.setText(TextUtils.isEmpty(batteryPercent) ? "0% ~ " : (batteryPercent + "% ~ "));
            // Health codes not listed here leave the icon and texts as they were.
            switch (health) {
                case BatteryManager.BATTERY_HEALTH_UNKNOWN:
                    ivBatteryState.setImageResource(R.mipmap.ic_battery_unknow);
                    tvBatteryState.setText(R.string.unKnow);
                    tvBatteryHealth.setText(R.string.unKnow);
                    break;

                case BatteryManager.BATTERY_HEALTH_GOOD:
                    ivBatteryState.setImageResource(R.mipmap.ic_battery_good);
                    tvBatteryState.setText(R.string.good);
                    tvBatteryHealth.setText(R.string.good);
                    break;

                case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                    ivBatteryState.setImageResource(R.mipmap.ic_battery_overheat);
                    tvBatteryState.setText(R.string.overheat);
                    tvBatteryHealth.setText(R.string.overheat);
                    break;

                case BatteryManager.BATTERY_HEALTH_DEAD:
                    ivBatteryState.setImageResource(R.mipmap.ic_battery_dead);
                    tvBatteryState.setText(R.string.dead);
                    tvBatteryHealth.setText(R.string.dead);
                    break;

                case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                    ivBatteryState.setImageResource(R.mipmap.ic_battery_over_voltage);
                    tvBatteryState.setText(R.string.over_voltage);
                    tvBatteryHealth.setText(R.string.over_voltage);
                    break;

                case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                    ivBatteryState.setImageResource(R.mipmap.ic_battery_failure);
                    tvBatteryState.setText(R.string.unspecified_failure);
                    tvBatteryHealth.setText(R.string.unspecified_failure);
                    break;

                default:
                    break;
            }
            float currentSpeed = 0;
            if (App.currentSamples.size() > 0) {
                // ma to a
                currentSpeed = Math.abs(((float) Collections.max(App.currentSamples)) / 1000);
                Log.i("chargingSpeed", "chargingSpeed: " + currentSpeed);
            }
            // Not-charging, unknown and discharging states produce the same display.
            switch (state) {
                case BatteryManager.BATTERY_STATUS_UNKNOWN:
                case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                    tvChargedState.setTextColor(ContextCompat.getColor(this, android.R.color.black));
                    tvChargedState.setText(R.string.discharging);
                    ivBatteryState.setVisibility(View.VISIBLE);
                    batteryView.setVisibility(View.GONE);
                    lnBatteryPercent.setVisibility(View.GONE);
                    tvBatteryState.setVisibility(View.VISIBLE);
                    // The 95% estimate is written only while the text still shows the unknown
                    // string. With capacity 4000 it shows "3800mAh".
                    if (tvEstimated.getText().toString().equals(getString(R.string.unKnow))) {
                        tvEstimated.setText(String.format("%dmAh", (int) (BatteryCapacity.getCapacity(this) * 0.95)));
                    }
                    break;

                case BatteryManager.BATTERY_STATUS_DISCHARGING:
                    tvChargedState.setTextColor(ContextCompat.getColor(this, android.R.color.black));
                    tvChargedState.setText(R.string.discharging);
                    ivBatteryState.setVisibility(View.VISIBLE);
                    batteryView.setVisibility(View.GONE);
                    lnBatteryPercent.setVisibility(View.GONE);
                    tvBatteryState.setVisibility(View.VISIBLE);
                    if (tvEstimated.getText().toString().equals(getString(R.string.unKnow))) {
                        tvEstimated.setText(String.format("%dmAh", (int) (BatteryCapacity.getCapacity(this) * 0.95)));
                    }
                    break;

                case BatteryManager.BATTERY_STATUS_FULL:
                case BatteryManager.BATTERY_STATUS_CHARGING:
                    tvChargedState.setTextColor(ContextCompat.getColor(this, R.color.tv_00ab74));
                    // With no samples the label is plain charging. Below 1 it is slow, from 1 up
                    // to but not including 2.5 it is normal, and from 2.5 up it is fast.
                    if (currentSpeed == 0) {
                        tvChargedState.setText(R.string.charging);
                    } else if (currentSpeed < 1) {
                        tvChargedState.setText(R.string.slow_charging);
                    } else if (currentSpeed >= 1 && currentSpeed < 2.5) {
                        tvChargedState.setText(R.string.normal_charging);
                    } else {
                        tvChargedState.setText(R.string.fast_charging);
                    }
                    ivBatteryState.setVisibility(View.GONE);
                    batteryView.setVisibility(View.VISIBLE);
                    lnBatteryPercent.setVisibility(View.VISIBLE);
                    tvBatteryState.setVisibility(View.GONE);
                    // Called on every charging broadcast. The monitorRunning guard keeps it to one
                    // thread.
                    startProgress();
                    // If the current file reads empty, the 95% fallback is shown instead of an
                    // estimate.
                    if (TextUtils.isEmpty(readBatteryCurrent())) {
                        tvEstimated.setText(String.format("%dmAh", (int) (BatteryCapacity.getCapacity(this) * 0.95)));
                    } else {
                        updateEstimatedCapacity(percent, batteryPercent);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @OnClick(R.id.ivBack)
    public void pageBack() {
        finish();
    }

    /**
     * Each step posts the value to the UI thread and sleeps 50 ms. A full sweep of 98 values takes
     * about 4.9 s. The loop stops once the receiver sets charging to false.
     */
    public Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            monitorRunning = true;
            while (charging) {
                if (progress >= 99) {
                    progress = 1;
                }
                runOnUiThread(() -> progressBar.setProgress(progress));
                progress++;
                try {
                    Thread.sleep(50);   // 休眠50毫秒
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            monitorRunning = false;
        }
    };

    public final void startProgress() {
        if (monitorRunning) {
            return;
        }
        // Set here, before the thread starts, so a second broadcast that arrives before run begins
        // still sees the flag and returns.
        monitorRunning = true;
        new Thread(progressTask).start();
    }

    /**
     * For example, 5,400,000 ms is 5400 s, which is 90 min, which is 1.5 h.
     */
    public final float millisToHours(long millis) {
        float ss = millis / 1000.0F;
        float mm = ss / 60.0F;
        return mm / 60.0F;
    }

    public final void updateEstimatedCapacity(int percent, String batteryPercent) {
        long currentTime = System.currentTimeMillis();
        long chargingTime = SPUtils.getInstance("battery").getLong("chargingTime", 0L);
        if (TextUtils.isEmpty(
                batteryPercent) || TextUtils.isEmpty(String.valueOf(chargingTime))) {
            return;
        }
        // Only an exact 20-point rise produces an estimate. With start 45, percent 65 estimates,
        // while 64 or 66 fall back to 95% of capacity.
        if ((percent - Integer.parseInt(batteryPercent)) == 20) {
            float averageCurrent = 0;
            // The average is used only once five samples exist, which is the receiver's cap.
            // Otherwise it stays 0, so the estimate and health both come out 0.
            if (App.currentSamples.size() >= 5) {
                for (int current : App.currentSamples) {
                    averageCurrent += current;
                }
                averageCurrent = averageCurrent / App.currentSamples.size();
            }
            long time = currentTime - chargingTime;
            //将毫秒数转换成小时
            float hours = millisToHours(time);
            //将小时转换成mAh
            float mAh = averageCurrent * hours * 50;
            float estimated = 0;
            // 如果算出来的值大于设备容量
            if (mAh > BatteryCapacity.getCapacity(this)) {
                estimated = (float) BatteryCapacity.getCapacity(this);
                tvEstimated.setText(String.format("%smAh", (int) BatteryCapacity.getCapacity(this)));
            } else if (mAh < 0) {
                tvEstimated.setText(String.format("%smAh", 0));
            } else {
                estimated = mAh;
                tvEstimated.setText(String.format("%smAh", (int) mAh));
            }
            int health = (int) ((estimated / BatteryCapacity.getCapacity(this)) * 100);
            tvBatteryHealth.setText(String.format("%s%%", health));
            // Once an estimate exists, the percent range is replaced by the age text.
            tvBatteryState.setVisibility(View.VISIBLE);
            lnBatteryPercent.setVisibility(View.GONE);
            tvBatteryState.setText(formatBatteryAge(health));
        } else {
            tvEstimated.setText(String.format("%dmAh", (int) (BatteryCapacity.getCapacity(this) * 0.95)));
        }
    }

    public final String formatBatteryAge(int health) {
        // Scales 1277.5 days by the health fraction and drops leftover days. Health 75 gives 958
        // days, which is 31 months, shown as "2 y 7 M".
        float age = 1277.5f * ((float) health / 100);
        int days = (int) age;
        int months = days / 30;
        int years = months / 12;
        int residualMonths = months % 12;
        return years + " y " + residualMonths + " M";
    }
}
