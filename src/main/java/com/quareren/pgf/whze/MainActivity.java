/*
 * Home screen driven by battery broadcasts that the base class hands to onBatteryChanged. It shows
 * the level as a percentage, swaps the charging and discharging layouts, and while charging shows
 * the minutes since the stored start time. One onClick routes every button: some open other
 * screens or numbered web pages, and the health entries reach battery detection directly only once
 * the isWatchTaskAd preference is set, otherwise through the task dialog whose listener callbacks
 * this class implements. The power buttons rewrite system display and sound settings when
 * write-settings permission is held, and the record button lists stored charge dates from Realm.
 */
package com.quareren.pgf.whze;

import android.Manifest;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.SPUtils;
import com.scwang.wave.MultiWaveHeader;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import app.ui.ChargeRecord;
import app.ui.DeviceUtils;
import app.ui.TaskDialogs;
import app.util.PreferenceStore;
import io.realm.RealmResults;
import me.itangqi.waveloadingview.WaveLoadingView;

import java.util.Random;

/**
 * 首页: battery level and charging state; views are bound by MainActivity_ViewBinding.
 */
public class MainActivity extends BaseActivity implements TaskDialogs.TaskDialogListener {

    public MultiWaveHeader waveHeader;
    public TextView tvBatteryLevel;
    public TextView tvContinueTime;
    public ImageView ivBatteryState;
    public ImageView ivCharging;
    public ImageView ivBatteryTip;
    public FrameLayout flChargingStatus;
    public WaveLoadingView waveLoadingView;
    public ImageView ivConfigIcon;
    public TextView tvConfigTxt;
    public SlidingUpPanelLayout slidingLayout;
    public ConstraintLayout clDischarging;
    public ConstraintLayout clCharging;
    public MultiWaveHeader waveHeaderCharging;
    public TextView tvElectricStatus;
    public ImageView ivChargingStatus;
    public TextView tvBatteryLevelCharging;
    public TextView tvChargingTime;
    public TextView tvWarningTitle;
    public TextView tvWarningContent;
    public ImageView ivBatteryWarning;
    public TextView tvWarningDetail;
    public LinearLayout lnWarning;
    public TextView tvEarlyAccess;
    public ImageView ivBrush;
    public ImageView ivSetting;
    public View viewTag;
    public ImageView iv_new_update;
    /**
     * Must hold at least one entry before initView runs, because Random.nextInt(0) throws
     * IllegalArgumentException.
     */
    public String[] health_tip;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean isTitleBarEnabled() {
        return false;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        applyTopHeight(viewTag);
        tvWarningContent.setText(health_tip[new Random().nextInt(health_tip.length)]);
    }

    @Override
    public void onBatteryChanged(Intent intent) {
        // Base handling runs first; charging, read below, is the inherited field.
        super.onBatteryChanged(intent);
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
        // Integer division truncates: level 57 with scale 200 gives 5700 / 200 = 28. A broadcast
        // without EXTRA_SCALE yields 0 here, and the division then throws ArithmeticException.
        int percent = (level * 100) / scale;
        // The doubled percent sign prints a literal %, so 80 becomes "80%".
        String levelText = String.format("%d%%", percent);
        tvBatteryLevel.setText(levelText);
        tvBatteryLevelCharging.setText(levelText);
        waveLoadingView.setProgressValue(percent);
        // Exactly one of the two layouts is visible at a time, chosen by the same flag.
        clCharging.setVisibility(charging ? View.VISIBLE : View.GONE);
        clDischarging.setVisibility(charging ? View.GONE : View.VISIBLE);
        if (charging) {
            // With no stored start the current time is the default, so the text shows 0 minutes.
            long chargingTime = SPUtils.getInstance("battery").getLong("chargingTime", System.currentTimeMillis());
            // Whole minutes, truncated: a start 90,000 ms ago gives 90000 / 60000 = 1.
            tvChargingTime.setText(String.format("已充电%d分钟", (System.currentTimeMillis() - chargingTime) / DateUtils.MINUTE_IN_MILLIS));
        }
    }

    public void onClick(View view) {
        // Clicks flagged by the base class's double-click check are dropped before any routing.
        if (isDoubleClick()) return;
        switch (view.getId()) {
            case R.id.ivBatteryTip:
            case R.id.tvWarningDetail:
                startActivity(new Intent(this, BatteryTipActivity.class));
                break;
            case R.id.tvInformation:
                startActivity(new Intent(this, MoreInformationActivity.class));
                break;
            case R.id.tvBatteryHealth:
            case R.id.flChargingStatus:
            case R.id.tvUsableTime:
                // Once the flag is set the task dialog is skipped; otherwise the dialog calls back
                // into onBatteryDetect through this listener.
                if (PreferenceStore.getInstance().getBoolean("isWatchTaskAd")) {
                    onBatteryDetect();
                } else {
                    new TaskDialogs(this, this).showFirstTaskDialog();
                }
                break;
            case R.id.tvPowerSave:
                setPowerMode(true);
                break;
            case R.id.tvPowerMode:
                setPowerMode(false);
                break;
            case R.id.ivSetting:
                // The list index maps to page values: item 0 opens page 1 and item 1 opens page 2,
                // next to the fixed values 3 and 4 below.
                new AlertDialog.Builder(this)
                        .setItems(new String[]{"用户协议", "隐私政策"}, (dialog, which) -> openWeb(which + 1))
                        .show();
                break;
            case R.id.tvEarlyAccess:
                openWeb(3);
                break;
            case R.id.ivBrush:
                openWeb(4);
                break;
            case R.id.ivChargingRecord:
                showChargeRecords();
                break;
            default:
                break;
        }
    }

    /**
     * NetWebActivity receives the number under the "pageValue" extra and picks the page from it.
     */
    public void openWeb(int pageValue) {
        startActivity(new Intent(this, NetWebActivity.class).putExtra("pageValue", pageValue));
    }

    /**
     * 省电模式 (saving) or 普通模式 (normal) through the system settings.
     */
    public void setPowerMode(boolean saving) {
        // Settings.System writes need this grant. Without it only the permission dialog is shown,
        // and neither the settings nor the mode icon and text change.
        if (!Settings.System.canWrite(this)) {
            showPermissionDialog(Manifest.permission.WRITE_SETTINGS);
            return;
        }
        // Saving mode uses manual brightness; normal mode gives brightness control back to
        // automatic.
        DeviceUtils.setScreenBrightnessMode(saving ? Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL : Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        DeviceUtils.setScreenBrightness(saving ? 50 : 150);
        // The argument is in seconds, so saving mode gives a 15 s screen-off timeout and normal
        // mode 60 s.
        DeviceUtils.setScreenOffTimeout(saving ? 15 : 60);
        DeviceUtils.setAccelerometerRotation(saving ? 0 : 1);
        // Bluetooth is only switched off in saving mode; normal mode does not switch it back on.
        if (saving) {
            DeviceUtils.disableBluetooth();
        }
        DeviceUtils.setHapticFeedbackEnabled(saving ? 0 : 1);
        DeviceUtils.setSoundEffectsEnabled(saving ? 0 : 1);
        ivConfigIcon.setImageResource(saving ? R.mipmap.ic_mode_save : R.mipmap.ic_mode_normal);
        tvConfigTxt.setText(saving ? "省电模式" : "普通模式");
    }

    public void showChargeRecords() {
        // Reads every ChargeRecord through the Realm instance kept by the base class, in result
        // order.
        RealmResults<ChargeRecord> records = realm.where(ChargeRecord.class).findAll();
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle("充电记录");
        // An empty result shows a fixed "no records" message instead of an empty list.
        if (records.isEmpty()) {
            builder.setMessage("暂无充电记录");
        } else {
            String[] dates = new String[records.size()];
            for (int i = 0; i < dates.length; i++) {
                dates[i] = records.get(i).getChargedDate();
            }
            // Only the dates are listed, and items carry no click action.
            builder.setItems(dates, null);
        }
        builder.show();
    }

    @Override
    public void onUnlockShown() {
    }

    @Override
    public void onBatteryDetect() {
        // Reached both from the direct click path and from the task dialog's callback.
        startActivity(new Intent(this, BatteryHealthActivity.class));
    }
}
