/*
 * Base class for the app's screens: it sets up the status bar and opens a Realm instance, then
 * registers a battery broadcast receiver, and only then calls the subclass's initView. The
 * receiver keeps the shared charging state up to date: the `charging` flag, the "battery" SPUtils
 * store holding the charge start percent and time, and the static App.currentSamples list of
 * current readings. It also logs one ChargeRecord per charging day, and then hands each broadcast
 * to the overridable onBatteryChanged hook. The class also provides helpers for click debouncing,
 * press animation, event posting, analytics, a permission dialog and notch-height padding.
 */
package com.quareren.pgf.whze;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;

import com.bafenyi.zh.bafenyilib.base.BFYBaseActivity;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.quareren.pgf.whze.app.App;
import com.umeng.analytics.MobclickAgent;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.gyf.immersionbar.ImmersionBar;
import app.ui.ChargeRecord;
import app.battery.core.common.util.event.MessageEvent;

import io.realm.Realm;
import io.realm.RealmResults;

import io.realm.RealmQuery;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;

import lib.dialog.DialogBuilder;

/**
 * 基类
 */

public abstract class BaseActivity extends BFYBaseActivity {

    /**
     * Shared by every activity because it is static. It changes only when isDoubleClick accepts a
     * click.
     */
    public static long lastClickTime;

    /**
     * Opened in initBaseView before the receiver is registered, because recordChargeDate queries
     * it on the first charging broadcast. Closed in onDestroy.
     */
    public Realm realm;
    public String batteryEventKey = "Battery_Life_vip";
    /**
     * Overwritten in initBaseView with the app name plus "_VIP", so this literal only holds until
     * then.
     */
    public String channelTag = "电池寿命专家_VIP";
    public MessageListener messageListener;
    /**
     * Set only through setCharging by BatteryReceiver. Subclasses poll it, for example as the loop
     * condition of a background progress thread.
     */
    public boolean charging;
    public BatteryReceiver batteryReceiver;

    /*
     * 获取布局文件id
     * */
    @LayoutRes
    public abstract int getLayoutId();


    @Override
    public void onPrepareCreate() {
    }

    @Override
    public void initAnylayerShow() {
    }

    /**
     * Order matters: the bar config comes first, then Realm, then the receiver that uses Realm,
     * and last initView. Subclasses fill their views in initView.
     */
    @Override
    public void initBaseView(Bundle savedInstanceState) {
        channelTag = AppUtils.getAppName() + "_VIP";
        // fitsSystemWindows follows isTitleBarEnabled, and keyboardEnable follows isAdEnabled.
        // Subclasses change the bar by overriding those two methods.
        ImmersionBar mStatusBarConfig = ImmersionBar.with(this);
        mStatusBarConfig.fitsSystemWindows(isTitleBarEnabled());
        mStatusBarConfig.statusBarDarkFont(true);
        mStatusBarConfig.keyboardEnable(isAdEnabled());
        mStatusBarConfig.init();
        realm = Realm.getDefaultInstance();
        registerBatteryReceiver();
        initView(savedInstanceState);
    }

    /**
     * Returns false here, so keyboardEnable is off unless a subclass overrides this.
     */
    public boolean isAdEnabled() {
        return false;
    }

    public abstract void initView(Bundle savedInstanceState);

    /**
     * Wraps the code and payload in a MessageEvent and posts it on the default EventBus.
     */
    public void postEvent(int code, Object object) {
        EventBus.getDefault().post(new MessageEvent(code, object));
    }

    public boolean isTitleBarEnabled() {
        return true;
    }

    /**
     * The null check covers an activity that was destroyed before registerBatteryReceiver ran.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (batteryReceiver != null) {
            unregisterReceiver(batteryReceiver);
        }
        realm.close();
        BFYAdMethod.onDestroy();
    }

    /**
     * Forwards the event to messageListener, which a subclass must assign before events arrive.
     */
    public void onMessageEvent(MessageEvent messageEvent) {
        messageListener.onMessageEvent(messageEvent);
    }

    /**
     * Shrinks the view to 92% on press and restores it on release, each in 50 ms. Other actions
     * leave the scale alone.
     */
    public void addScaleTouch(View view) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        view.animate().scaleX(0.92f).scaleY(0.92f).setDuration(50).start();
                        break;
                    case MotionEvent.ACTION_UP:
                        view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(50).start();
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so the view's click listeners still
                // fire.
                return false;
            }
        });
    }

    //注册电池广播
    public final void registerBatteryReceiver() {
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current battery
        // state soon after registration, not only on the next change.
        batteryReceiver = new BatteryReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        registerReceiver(batteryReceiver, filter);
    }

    public void setCharging(boolean flag) {
        charging = flag;
    }

    /**
     * Runs cat on a sysfs file through a shell process and returns its raw text, quotes and
     * newline included. It returns "" when the exec or read fails.
     */
    public String readBatteryCurrent() {
        try {
            Process process = Runtime.getRuntime().exec("cat /sys/class/power_supply/battery/BatteryAverageCurrent");
            InputStream inputStream = process.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            char[] buffer = new char[4096];
            int read;
            StringBuilder builder = new StringBuilder();
            // Reads in 4096-char chunks until end of stream, so output of any length is joined
            // into one string.
            while ((read = bufferedReader.read(buffer)) > 0) {
                builder.append(buffer, 0, read);
            }
            bufferedReader.close();
            // Waits for the cat process to exit before returning its output.
            process.waitFor();
            return builder.toString();
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Inner class, so it can reach the activity's Realm and charging flag. It runs on the main
     * thread and calls onBatteryChanged last, after the shared state is updated.
     */
    public class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (null == action) {
                return;
            }
            if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                int state = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
                // For example, level 45 and scale 100 give 45.
                int percent = (level * 100) / scale;
                switch (state) {
                    case BatteryManager.BATTERY_STATUS_CHARGING:
                    case BatteryManager.BATTERY_STATUS_FULL:
                        // Only the first charging broadcast of a session stores the start percent
                        // and time, because later ones find the key set. BatteryHealthActivity
                        // reads both values.
                        if (TextUtils.isEmpty(SPUtils.getInstance("battery").getString("batteryPercent"))) {
                            SPUtils.getInstance("battery").put("batteryPercent", String.valueOf(percent));
                            SPUtils.getInstance("battery").put("chargingTime", System.currentTimeMillis());
                        }
                        setCharging(true);
                        recordChargeDate();
                        // At most five current samples are kept in App.currentSamples per charging
                        // session. The list is emptied on any non-charging state.
                        if (!TextUtils.isEmpty(readBatteryCurrent()) && App.currentSamples.size() < 5) {
                            // Quotes and newlines are stripped. A leading minus is parsed off and
                            // negated, so "-1200\n" becomes -1200.
                            String num = readBatteryCurrent().replace("\"", "").replace("\n", "");
                            if (num.charAt(0) == '-') {
                                int mA = 0 - Integer.valueOf(num.substring(1));
                                App.currentSamples.add(mA);
                            } else {
                                App.currentSamples.add(Integer.valueOf(num));
                            }
                        }
                        break;
                    case BatteryManager.BATTERY_STATUS_UNKNOWN:
                    case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                        // Clears the whole "battery" store, so the next charging broadcast records
                        // a new start percent and time.
                        SPUtils.getInstance("battery").clear();
                        App.currentSamples.clear();
                        setCharging(false);
                        break;
                    case BatteryManager.BATTERY_STATUS_DISCHARGING:
                        SPUtils.getInstance("battery").clear();
                        App.currentSamples.clear();
                        setCharging(false);
                        break;
                    default:
                        break;
                }
            }
            // Called for every broadcast with a non-null action, after the switch has updated the
            // shared state.
            onBatteryChanged(intent);
        }
    }

    /**
     * Empty by default. Subclasses override it to update their UI from the battery intent.
     */
    public void onBatteryChanged(Intent intent) {
    }

    // 当天还没有充电记录时写入一条
    public final void recordChargeDate() {
        // The key is the local date in yyyyMMdd form, so all charging broadcasts on one day map to
        // one key.
        String key = TimeUtils.millis2String(System.currentTimeMillis(), new SimpleDateFormat("yyyyMMdd"));
        RealmQuery query = realm.where(ChargeRecord.class);
        query.equalTo("chargedDate", key);
        RealmResults result = query.findAll();
        // If a record for today exists, nothing is written. So this method creates at most one
        // record per day and never changes its count.
        if (result != null && result.size() > 0) {
            return;
        }
        // The create and both setters must sit inside one write transaction, because Realm rejects
        // object changes outside a transaction.
        realm.beginTransaction();
        ChargeRecord record = realm.createObject(ChargeRecord.class);
        record.setChargedDate(key);
        record.setChargeCount(1);
        realm.commitTransaction();
    }

    @Override
    public int getBaseLayout() {
        // Lets the base class inflate whatever layout the subclass returns from getLayoutId.
        return getLayoutId();
    }

    /**
     * 按刘海区域的高度设置view的高度
     *
     * @param titleToBar 需要设置高度的view
     */
    public void applyTopHeight(View titleToBar) {
        // A stored positive height is used as is, so later calls skip the callback path.
        if (PreferenceUtil.getInt("screenTopH", 0) > 0) {
            ViewGroup.LayoutParams layoutParams = titleToBar.getLayoutParams();
            layoutParams.height = PreferenceUtil.getInt("screenTopH", 0);
            titleToBar.setLayoutParams(layoutParams);
        } else {
            f.o.a.b.a().d(this);
            // The callback may run after this method returns, and it resizes the view only when
            // result.a is true and result.b is non-empty.
            f.o.a.b.a().b(this, result -> {
                if (result.a && result.b.size() > 0) {
                    ViewGroup.LayoutParams layoutParams = titleToBar.getLayoutParams();
                    // The height comes from the bottom of the first entry in result.b.
                    layoutParams.height = result.b.get(0).bottom;
                    int cutoutBottom = result.b.get(0).bottom;
                    // Only a positive cutout bottom is cached. Otherwise the view gets the dp2px(10)
                    // height, and nothing is cached.
                    if (cutoutBottom > 0) {
                        PreferenceUtil.put("screenTopH", cutoutBottom);
                        Log.e("screenTopH", cutoutBottom + " w");
                    } else {
                        layoutParams.height = SizeUtils.dp2px(10);
                    }
                    titleToBar.setLayoutParams(layoutParams);
                }
            });
            // This check runs right after the callback is registered. If no height has been stored
            // by then, the dp2px(10) value is cached, and later calls use it.
            if (PreferenceUtil.getInt("screenTopH", 0) == 0) {
                // 不适配
                PreferenceUtil.put("screenTopH", SizeUtils.dp2px(10));
            }
        }
    }

    public interface MessageListener {
        void onMessageEvent(MessageEvent messageEvent);
    }

    /**
     * 显示权限设置弹窗dialog
     *
     * @param permission 权限
     */
    public void showPermissionDialog(String permission) {
        //保存该权限的记录
        SPUtils.getInstance().put(permission, true);
        // The permission name was already saved as true above, before the dialog appears. The
        // dialog cannot be dismissed by back press or outside touch.
        DialogBuilder dialogBuilder = DialogBuilder.create(this);
        dialogBuilder.setLayout(R.layout.dialog_permission);
        dialogBuilder.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_90000));
        dialogBuilder.setCancelable(false);
        dialogBuilder.setCanceledOnTouchOutside(false);
        dialogBuilder.setOnClickListener(R.id.tvOpenPermission, (dialog, view) -> {
            // On that ROM the button opens a vendor security page for this package. Elsewhere it
            // opens the write-settings screen for this package.
            if (RomUtils.isMeizu()) {
                // 魅族系统跳转到安全中心的应用权限页
                Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.putExtra("packageName", getPackageName());
                startActivity(intent);
                dialog.dismiss();
            } else {
                try {
                    Intent setInt = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                            Uri.parse("package:" + getPackageName()));
                    // If the settings screen cannot be started, the exception is printed and the
                    // dialog is still dismissed.
                    startActivity(setInt);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });
        // Records that the user closed the dialog without opening settings.
        dialogBuilder.setOnCloseClickListener(R.id.tvClose, (dialog, view) -> {
            //保存存储用户选择记录
            SPUtils.getInstance().put("isRefusePermission", true);
        });
        dialogBuilder.show();
    }

    /**
     * 事件统计打点
     *
     * @param eventName 事件名
     */
    public void trackEvent(String eventName) {
        if (eventName == null) {
            return;
        }
        // Sends the name as both the event id and its value.
        MobclickAgent.onEvent(BaseActivity.this, eventName, eventName);
    }

    //防重复点击处理
    // 两次点击之间的间隔少于500毫秒视为重复点击
    private static final int MIN_CLICK_DELAY_TIME = 500;

    /**
     * Returns true when the last accepted click was under 500 ms ago. With lastClickTime 1000, a
     * call at 1300 returns true and leaves 1000, and a call at 1600 returns false and stores 1600.
     */
    public static synchronized boolean isDoubleClick() {
        boolean flag = false;
        long currentTime = System.currentTimeMillis();
        long delta = Math.abs(currentTime - lastClickTime);
        if (delta < MIN_CLICK_DELAY_TIME) {
            flag = true;
        } else {
            lastClickTime = currentTime;
        }
        return flag;
    }
}
