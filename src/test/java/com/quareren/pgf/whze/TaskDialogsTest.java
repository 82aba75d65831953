/*
 * Walks TaskDialogs' three-stage ad task chain on a MainActivity. Each stage is tapped, the ad
 * callback runs on the main looper, and after 500 ms the next dialog is taken as the latest one
 * shown. Finishing stage three sets isWatchTaskAd and offers a start-detection button, and closing
 * a stage offers to continue it or give up.
 */
package com.quareren.pgf.whze;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import app.ui.TaskDialogs;
import app.util.PreferenceStore;

import java.time.Duration;

import org.junit.Test;

public class TaskDialogsTest extends TestSupport {

    /**
     * Set by chain() so tests can read started intents and strings from the activity the dialogs
     * belong to.
     */
    MainActivity main;

    TaskDialogs chain() {
        main = start(MainActivity.class);
        TaskDialogs dialogs = new TaskDialogs(main, main);
        dialogs.showFirstTaskDialog();
        // Runs the posted work so the first dialog is showing before tap() captures it.
        idle();
        return dialogs;
    }

    /** Taps the view, lets the ad play and waits the 500 ms before the next dialog. */
    static Dialog tap(int id) {
        // The current dialog is captured first, because dialog() returns the newer one once the
        // next stage opens.
        Dialog shown = dialog();
        view(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(shown.isShowing());
        return dialog();
    }

    static void assertStage(String task) {
        assertTrue(dialog().isShowing());
        // The stage is told apart by the end of rtl_DoSecondTask's text, for example "任务2".
        assertTrue(text(view(R.id.rtl_DoSecondTask)).endsWith(task));
    }

    @Test
    public void stagesLeadToUnlockWhichStartsDetection() {
        chain();
        tap(R.id.tvWatchAd);
        assertStage("任务2");
        tap(R.id.rtl_DoSecondTask);
        assertStage("任务3");
        // The flag stays false until the third stage is done.
        assertFalse(PreferenceStore.getInstance().getBoolean("isWatchTaskAd"));
        tap(R.id.rtl_DoSecondTask);
        assertTrue(PreferenceStore.getInstance().getBoolean("isWatchTaskAd"));
        assertTrue(dialog().isShowing());
        // The start-detection button closes the dialog and opens BatteryHealthActivity.
        view(R.id.tvStartDetect).performClick();
        assertFalse(dialog().isShowing());
        assertEquals(BatteryHealthActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void closingStageTwoOrThreeOffersGiveUpWhichRetries() {
        chain();
        tap(R.id.tvWatchAd);
        tap(R.id.ivDismiss);
        // Closing stage two shows a dialog with the continue_second_task text. Its
        // rtl_DoSecondTask resumes the chain at stage three.
        assertEquals(main.getString(R.string.continue_second_task), text(view(R.id.tvLastTask)));
        tap(R.id.rtl_DoSecondTask);
        assertStage("任务3");
        tap(R.id.ivDismiss);
        assertEquals(main.getString(R.string.continue_third_task), text(view(R.id.tvLastTask)));
        // Continuing from stage three completes the chain and sets the flag, just as the direct
        // path does.
        tap(R.id.rtl_DoSecondTask);
        assertTrue(PreferenceStore.getInstance().getBoolean("isWatchTaskAd"));
        assertTrue(view(R.id.tvStartDetect).isShown());
    }

    @Test
    public void closeAndGiveUpOnlyDismiss() {
        chain();
        // Closing stage one only dismisses the dialog, with no offer to continue.
        tap(R.id.ivDismiss);
        assertFalse(dialog().isShowing());
        // A second chain() starts a new MainActivity and TaskDialogs. Giving up leaves
        // isWatchTaskAd false.
        chain();
        tap(R.id.tvWatchAd);
        tap(R.id.ivDismiss);
        tap(R.id.tvGiveUp);
        assertFalse(dialog().isShowing());
        assertFalse(PreferenceStore.getInstance().getBoolean("isWatchTaskAd"));
    }
}
