/*
 * Base for these Robolectric tests: it clears the shared static state before each test and gives
 * short helpers to send battery broadcasts, start activities, click, read the latest dialog and
 * take the next started intent. Most helpers end with idle() so that posted main-looper work has
 * run before the test asserts.
 */
package com.quareren.pgf.whze;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.quareren.pgf.whze.app.App;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * Shared steps: SPUtils, App.currentSamples and the click times (the app's and ButterKnife's) are
 * static and outlive one test, so each test starts from empty ones.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TestSupport {

    @Before
    public void reset() {
        SPUtils.getInstance().clear();
        SPUtils.getInstance("battery").clear();
        App.currentSamples.clear();
        BaseActivity.lastClickTime = 0;
        // A ButterKnife click sets this static flag to false until a posted re-enable runs. A test
        // that ended before that post ran would leave later clicks ignored.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * The percent comes from level and scale, so 45 of 50 is 90%. Health, voltage and temperature
     * are the same fixed values in every intent.
     */
    static Intent battery(int status, int level, int scale) {
        return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, scale)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4200).putExtra(BatteryManager.EXTRA_TEMPERATURE, 312);
    }

    static void send(Intent intent) {
        // Sticky, so an activity started after the send still receives it when it registers for
        // the broadcast.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(intent);
        idle();
    }

    static void idle() {
        // Runs only tasks due now, not delayed ones. TaskDialogsTest uses idleFor to get past its
        // 500 ms delay.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        // setup() takes the activity through create, start, post-create, resume and visible.
        T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        idle();
        return activity;
    }

    static <T extends Activity> T start(Class<T> activityClass) {
        return start(activityClass, new Intent(RuntimeEnvironment.getApplication(), activityClass));
    }

    static void click(View view) {
        // Zeroing the app's last click time means its own debounce never drops this click.
        BaseActivity.lastClickTime = 0;
        view.performClick();
        idle();
    }

    static Dialog dialog() {
        // The latest dialog is returned even after it is dismissed, so callers check isShowing
        // where it matters.
        return ShadowDialog.getLatestDialog();
    }

    static View view(int id) {
        return dialog().findViewById(id);
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static Intent next(Activity activity) {
        // Each call removes the intent it returns from Robolectric's queue, and gives null when
        // nothing is left.
        return shadowOf(activity).getNextStartedActivity();
    }
}
