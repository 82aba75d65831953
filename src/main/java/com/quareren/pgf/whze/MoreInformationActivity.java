/*
 * Shows a page of device facts that is filled once when the view is set up: OS version, model,
 * boot time, uptime, network type, CPU, memory, storage and subnet mask. Battery level and status
 * are refreshed whenever onBatteryChanged receives a battery intent. Most values come from
 * DeviceUtils; boot time is derived from the clock and uptime is formatted by formatUptime. An
 * AppBarLayout offset listener swaps the page title and the scroll view's background when the bar
 * fully expands or collapses. Back, from the arrow or the system key, closes the page with a
 * slide-down exit.
 */
package com.quareren.pgf.whze;

import android.content.Intent;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;

import com.blankj.utilcode.util.TimeUtils;
import app.ui.DeviceUtils;

import java.text.SimpleDateFormat;

public class MoreInformationActivity extends BaseActivity {

    @BindView(R.id.appBarLayout)
    public AppBarLayout appBarLayout;
    @BindView(R.id.scrollView)
    public NestedScrollView scrollView;
    @BindView(R.id.tvSystemVersion)
    public TextView tvSystemVersion;
    @BindView(R.id.tvPhoneModel)
    public TextView tvPhoneModel;
    @BindView(R.id.tvIpAddress)
    public TextView tvIpAddress;
    @BindView(R.id.tvCores)
    public TextView tvCores;
    @BindView(R.id.tvNetworkType)
    public TextView tvNetworkType;
    @BindView(R.id.tvCpu)
    public TextView tvCpu;
    @BindView(R.id.tvMeid)
    public TextView tvMeid;
    @BindView(R.id.tvRam)
    public TextView tvRam;
    @BindView(R.id.tvInternalStorage)
    public TextView tvInternalStorage;
    @BindView(R.id.tvSubnetMask)
    public TextView tvSubnetMask;
    @BindView(R.id.tvPageTitle)
    public TextView tvPageTitle;
    @BindView(R.id.tvLastBoot)
    public TextView tvLastBoot;
    @BindView(R.id.tvRunningTime)
    public TextView tvRunningTime;
    @BindView(R.id.tvBluetoothAddress)
    public TextView tvBluetoothAddress;
    @BindView(R.id.tvSerialNumber)
    public TextView tvSerialNumber;
    @BindView(R.id.tvImei)
    public TextView tvImei;
    @BindView(R.id.tvBatteryLevel)
    public TextView tvBatteryLevel;
    @BindView(R.id.tvBatteryStatus)
    public TextView tvBatteryStatus;

    @Override
    public int getLayoutId() {
        return R.layout.activity_more_information;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        showDeviceInfo();
        appBarLayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // An offset strictly between 0 and the full scroll range matches neither branch. While
            // the bar is mid-scroll, the title and background keep whichever state was last
            // reached.
            if (verticalOffset == 0) { //展开状态
                tvPageTitle.setText(R.string.information);
                scrollView.setBackgroundResource(R.drawable.shape_bg_white_top_corner);
            } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) { //折叠状态
                // When collapsed, the title shows the device model instead of the page name.
                tvPageTitle.setText(DeviceUtils.getDeviceModel());
                scrollView.setBackgroundColor(Color.WHITE);
            }
        });
    }

    @OnClick(R.id.ivBack)
    public void pageBack() {
        // overridePendingTransition follows finish so that the closing transition uses no enter
        // animation and slides this page out toward the bottom.
        finish();
        overridePendingTransition(0, R.anim.slide_out_bottom);
    }

    @Override
    public void onBackPressed() {
        pageBack();
    }

    @Override
    public void onBatteryChanged(Intent intent) {
        // An intent with no action is ignored entirely. The status switch below runs for any
        // non-null action. A status outside the four listed values, including the -1 default for a
        // missing extra, leaves the text unchanged.
        super.onBatteryChanged(intent);
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
            // The level is scaled to a percentage in integer arithmetic, so fractions are
            // truncated. Level 57 of scale 100 gives 57, and level 114 of scale 200 also gives 57;
            // both are shown as "57%".
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
            tvBatteryLevel.setText(String.format("%d%%", level));
        }
        switch (intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1)) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                tvBatteryStatus.setText(R.string.charging);
                break;
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                tvBatteryStatus.setText(R.string.discharging);
                break;
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                tvBatteryStatus.setText(R.string.not_charging);
                break;
            case BatteryManager.BATTERY_STATUS_FULL:
                tvBatteryStatus.setText(R.string.full);
                break;
        }
    }

    /**
     * Splits a millisecond duration into whole days, hours, minutes and seconds by dividing by
     * each unit in turn and subtracting what was taken. Leftover milliseconds are dropped. For
     * 90,461,000 ms: 1 day leaves 4,061,000, 1 hour leaves 461,000, and 7 minutes leave 41,000,
     * giving "1d 1h 7m 41s".
     */
    public final String formatUptime(long up) {
        long d = up / DateUtils.DAY_IN_MILLIS;
        up -= d * DateUtils.DAY_IN_MILLIS;
        long h = up / DateUtils.HOUR_IN_MILLIS;
        up -= h * DateUtils.HOUR_IN_MILLIS;
        long m = up / DateUtils.MINUTE_IN_MILLIS;
        up -= m * DateUtils.MINUTE_IN_MILLIS;
        long s = up / DateUtils.SECOND_IN_MILLIS;

        StringBuilder sb = new StringBuilder();
        // Days appear only when there is at least one whole day, while hours, minutes and seconds
        // always appear. So 3,725,000 ms prints "1h 2m 5s" and 0 prints "0h 0m 0s".
        if (d >= 1) sb.append(d).append("d ");
        sb.append(h).append("h ");
        sb.append(m).append("m ");
        sb.append(s).append("s");
        return sb.toString();
    }

    /**
     * 获取设备信息
     */
    public final void showDeviceInfo() {
        tvPageTitle.setText(R.string.information);
        tvSystemVersion.setText(String.format("Android %s", DeviceUtils.getOsVersion()));//系统版本
        tvPhoneModel.setText(DeviceUtils.getDeviceModel());//手机型号
        // 计算最后启动时间
        tvLastBoot.setText(TimeUtils.millis2String(System.currentTimeMillis() - SystemClock.elapsedRealtime(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")));
        // The boot time above is the current wall-clock time minus elapsedRealtime, which counts
        // milliseconds since boot including deep sleep. Here a separate read of elapsedRealtime is
        // formatted as uptime.
        tvRunningTime.setText(formatUptime(SystemClock.elapsedRealtime()));
        tvIpAddress.setText(DeviceUtils.getIpAddress());//IP地址
        tvCores.setText(String.valueOf(DeviceUtils.getCpuCount()));//核心数
        // Each known network type maps to its own string. A value not listed here leaves the text
        // as it was.
        switch (DeviceUtils.getNetworkType()) {
            case NETWORK_2G:
                tvNetworkType.setText(R.string.network_two);//数据连接类型
                break;
            case NETWORK_3G:
                tvNetworkType.setText(R.string.network_three);//数据连接类型
                break;
            case NETWORK_4G:
                tvNetworkType.setText(R.string.network_four);//数据连接类型
                break;
            case NETWORK_NO:
                tvNetworkType.setText(R.string.network_no);//数据连接类型
                break;
            case NETWORK_WIFI:
                tvNetworkType.setText(R.string.network_wifi);//数据连接类型
                break;
            case NETWORK_UNKNOWN:
                tvNetworkType.setText(R.string.network_unKnow);//数据连接类型
                break;
        }
        tvCpu.setText(DeviceUtils.getCpuAbi());//cpu
        tvMeid.setText(DeviceUtils.getEmptyString());
        // Total memory in bytes is turned into a size with units by Formatter.formatFileSize,
        // using this activity's context.
        tvRam.setText(Formatter.formatFileSize(this, DeviceUtils.getTotalMemory()));//RAM
        // phone_size is used as a format string that receives available storage first and total
        // storage second.
        tvInternalStorage.setText(String.format(getString(R.string.phone_size), DeviceUtils.getAvailableStorage(this), DeviceUtils.getTotalStorage(this)));//手机储存大小
        // TextUtils.isEmpty is true for null as well as for zero length, so a null mask is shown
        // as an empty string. A non-empty mask comes from a second call to getSubnetMask.
        tvSubnetMask.setText(TextUtils.isEmpty(DeviceUtils.getSubnetMask()) ? "" : DeviceUtils.getSubnetMask());//子网掩码
    }

    @Override
    public boolean isTitleBarEnabled() {
        return false;
    }

}
