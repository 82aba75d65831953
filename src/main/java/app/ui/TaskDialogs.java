/*
 * Drives a chain of reward-ad task dialogs. First task → ad type 1 → second task → ad type 2 →
 * third task → ad type 3 → unlock dialog. Closing the second or third dialog shows a give-up
 * dialog whose ad (type 4 or 5) skips ahead: type 4 to the third task, type 5 to the unlock
 * dialog. A successful type 3 or 5 ad stores isWatchTaskAd as true. Transitions run through a 500
 * ms Handler delay, each step is logged by trackEvent, and the listener hears when the unlock
 * dialog appears and when detection starts.
 */
package app.ui;

import android.app.Activity;
import android.os.Handler;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.ToastUtils;
import com.quareren.pgf.whze.R;
import com.umeng.analytics.MobclickAgent;

import app.util.PreferenceStore;

import lib.dialog.DialogBuilder;

/**
 * 任务弹窗模块
 * 包含：第一阶段任务弹窗、放弃弹窗、第二阶段任务弹窗、第三阶段任务弹窗、电量检测弹窗
 */
public class TaskDialogs {

    /**
     * Host for every dialog, ad and analytics call. listener may be null and is checked before
     * each use.
     */
    public Activity activity;
    public TaskDialogListener listener;

    /** 任务完成后回调 */
    public interface TaskDialogListener {
        void onUnlockShown();
        void onBatteryDetect();
    }

    public TaskDialogs(Activity activity, TaskDialogListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * 显示第一阶段任务弹窗
     */
    public void showFirstTaskDialog() {
        trackEvent("show_task_dialog");
        DialogBuilder dialogBuilder = DialogBuilder.create(activity);
        dialogBuilder.setLayout(R.layout.dialog_first_task);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setCanceledOnTouchOutside(false);
        dialogBuilder.setBackgroundColor(ContextCompat.getColor(activity, R.color.bg_90000));
        dialogBuilder.setOnClickListener(R.id.tvWatchAd, (dialog, view) -> {
            trackEvent("032_.2.1.0_ad29");
            playRewardAd(dialog, 1);
        });
        // Closing the first dialog only logs an event. Unlike the second and third dialogs, it
        // offers no give-up dialog.
        dialogBuilder.setOnCloseClickListener(com.bfy.adlibrary.R.id.ivDismiss, (dialog, view) -> {
            trackEvent("click_close_task_dialog");
        });
        dialogBuilder.show();
    }

    /**
     * 显示放弃弹窗
     */
    public final void showGiveUpDialog(int taskStage) {
        DialogBuilder dialogBuilder = DialogBuilder.create(activity);
        dialogBuilder.setLayout(R.layout.dialog_task_give_up);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setCanceledOnTouchOutside(false);
        dialogBuilder.setBackgroundColor(ContextCompat.getColor(activity, R.color.bg_90000));
        dialogBuilder.setOnShowListener(dialog -> {
            TextView hintTextView = dialog.findViewById(R.id.tvLastTask);
            // Stage 1 shows the "continue second task" text. Any other stage shows the "continue
            // third task" text.
            hintTextView.setText(taskStage == 1 ? R.string.continue_second_task : R.string.continue_third_task);
        });
        dialogBuilder.setOnClickListener(R.id.rtl_DoSecondTask, (dialog, view) -> {
            trackEvent(taskStage == 1 ? "click_pull_second_video_ad" : "click_pull_third_video_ad");
            // Stage 1 plays ad type 4, which leads to the third task. Other stages play type 5,
            // which leads to the unlock dialog; see onAdClosed.
            playRewardAd(dialog, taskStage == 1 ? 4 : 5);
        });
        dialogBuilder.setOnCloseClickListener(R.id.tvGiveUp, (dialog, view) -> {
            trackEvent("click_give_up");
        });
        dialogBuilder.show();
    }

    /**
     * 显示第二阶段任务弹窗
     */
    public final void showSecondTaskDialog() {
        DialogBuilder dialogBuilder = DialogBuilder.create(activity);
        dialogBuilder.setLayout(R.layout.dialog_second_task);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setCanceledOnTouchOutside(false);
        dialogBuilder.setBackgroundColor(ContextCompat.getColor(activity, R.color.bg_90000));
        dialogBuilder.setOnCloseClickListener(com.bfy.adlibrary.R.id.ivDismiss, ((dialog, view) -> {
            // The Handler binds to the looper of the thread handling the click. After 500 ms, it
            // opens the give-up dialog for stage 1.
            new Handler().postDelayed((() -> showGiveUpDialog(1)), 500);
        }));
        dialogBuilder.setOnClickListener(R.id.rtl_DoSecondTask, (dialog, view) -> {
            trackEvent("035_.2.1.0_ad32");
            playRewardAd(dialog, 2);
        });
        dialogBuilder.show();
    }

    /**
     * 显示第三阶段任务弹窗
     */
    public final void showThirdTaskDialog() {
        DialogBuilder dialogBuilder = DialogBuilder.create(activity);
        dialogBuilder.setLayout(R.layout.dialog_third_task);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setCanceledOnTouchOutside(false);
        dialogBuilder.setBackgroundColor(ContextCompat.getColor(activity, R.color.bg_90000));
        dialogBuilder.setOnCloseClickListener(com.bfy.adlibrary.R.id.ivDismiss, ((dialog, view) -> {
            // Same as the second-task close, but offers the stage-2 give-up dialog, whose ad leads
            // straight to unlock.
            new Handler().postDelayed((() -> showGiveUpDialog(2)), 500);
        }));
        dialogBuilder.setOnClickListener(R.id.rtl_DoSecondTask, (dialog, view) -> {
            trackEvent("038_.2.1.0_ad35");
            playRewardAd(dialog, 3);
        });
        dialogBuilder.show();
    }

    /**
     * 显示电量检测解锁弹窗
     */
    public final void showUnlockDialog() {
        // The listener is told before the dialog is built, so it runs even if showing the dialog
        // fails.
        if (listener != null) {
            listener.onUnlockShown();
        }
        DialogBuilder dialogBuilder = DialogBuilder.create(activity);
        dialogBuilder.setLayout(R.layout.dialog_task_unlock);
        dialogBuilder.setCancelable(false);
        dialogBuilder.setCanceledOnTouchOutside(false);
        dialogBuilder.setBackgroundColor(ContextCompat.getColor(activity, R.color.bg_90000));
        dialogBuilder.setCloseOnClick(com.bfy.adlibrary.R.id.ivDismiss);
        dialogBuilder.setOnClickListener(R.id.tvStartDetect, (dialog, view) -> {
            trackEvent("click_unlock_battery_detect");
            if (listener != null) {
                listener.onBatteryDetect();
            }
            // The listener runs before the dialog is dismissed.
            dialog.dismiss();
        });
        dialogBuilder.show();
    }

    /**
     * 播放激励视频广告
     */
    public final void playRewardAd(DialogBuilder dialog, final int taskType) {
        AdHelper.showRewardAd(activity, "", false, new AdCallback() {
            @Override
            public void onAdShow() {
                trackEvent("021_.2.1.0_ad18");
                // Every shown ad logs the common event. Only types 1–3 add a per-type event, so
                // give-up ads (4, 5) log just the common one.
                switch (taskType) {
                    case 1:
                        trackEvent("033_.2.1.0_ad30");
                        break;
                    case 2:
                        trackEvent("036_.2.1.0_ad33");
                        break;
                    case 3:
                        trackEvent("039_.2.1.0_ad36");
                        break;
                }
            }

            @Override
            public void onAdClosed(boolean isSucceed) {
                // Only a completed ad dismisses the current dialog and advances the chain.
                // Otherwise the dialog stays open with a toast, so the user can retry.
                if (isSucceed) {
                    dialog.dismiss();
                    switch (taskType) {
                        case 1:
                            new Handler().postDelayed((() -> showSecondTaskDialog()), 500);
                            trackEvent("034_.2.1.0_ad31");
                            break;
                        case 3:
                        case 5:
                            // The flag is stored before the delayed unlock dialog, so it is
                            // already set when that dialog appears.
                            PreferenceStore.getInstance().putBoolean("isWatchTaskAd", true);
                            new Handler().postDelayed((() -> showUnlockDialog()), 500);
                            trackEvent("040_.2.1.0_ad37");
                            break;
                        case 4:
                        case 2:
                            new Handler().postDelayed((() -> showThirdTaskDialog()), 500);
                            trackEvent("037_.2.1.0_ad34");
                            break;
                    }
                } else {
                    ToastUtils.showShort("未看完，不能获得奖励！");
                }
            }
        });
    }

    public void trackEvent(String event) {
        // A null event is ignored. Otherwise the event id is passed as both the id and the label.
        if (event == null) return;
        MobclickAgent.onEvent(activity, event, event);
    }
}
