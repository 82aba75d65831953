/*
 * Connects a MainActivity instance to its inflated layout. The constructor looks up each required
 * view by id under source, stores it in the matching activity field, and wires click listeners
 * that all forward to the activity's single onClick(View). It also loads the health_tip string
 * array from the source view's resources. Views that carry a listener are kept in this object's
 * own fields so that unbind can detach them later. The constructor must run before unbind, and
 * unbind may run only once; a second call throws.
 */
package com.quareren.pgf.whze;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.wave.MultiWaveHeader;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import me.itangqi.waveloadingview.WaveLoadingView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled in. unbind sets this to null and checks for that null to
   * detect a repeated call.
   */
  public MainActivity target;

  /**
   * Each field ending in View holds a clickable view exactly as it was found, so unbind can remove
   * its listener. ivBatteryTipView through ivSettingView mirror fields the activity also keeps.
   * tvInformationView through ivChargingRecordView are held only here.
   */
  public View ivBatteryTipView;

  public View flChargingStatusView;

  public View tvWarningDetailView;

  public View tvEarlyAccessView;

  public View ivBrushView;

  public View ivSettingView;

  public View tvInformationView;

  public View tvPowerSaveView;

  public View tvPowerModeView;

  public View tvUsableTimeView;

  public View tvBatteryHealthView;

  public View ivChargingRecordView;

  /**
   * Must run on the UI thread. Each lookup searches source's hierarchy by id. The quoted text
   * names the field or method and appears in the exception thrown when the id is missing or the
   * view has another type, so a layout lacking any of these ids fails here instead of later with a
   * null field.
   */
  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.waveHeader = Utils.findRequiredViewAsType(source, R.id.waveHeader, "field 'waveHeader'", MultiWaveHeader.class);
    target.tvBatteryLevel = Utils.findRequiredViewAsType(source, R.id.tvBatteryLevel, "field 'tvBatteryLevel'", TextView.class);
    target.tvContinueTime = Utils.findRequiredViewAsType(source, R.id.tvContinueTime, "field 'tvContinueTime'", TextView.class);
    target.ivBatteryState = Utils.findRequiredViewAsType(source, R.id.ivBatteryState, "field 'ivBatteryState'", ImageView.class);
    target.ivCharging = Utils.findRequiredViewAsType(source, R.id.ivCharging, "field 'ivCharging'", ImageView.class);
    // A view that has both a field and a click handler is found once as a plain View and then cast
    // for the field. This way the same instance gets the listener and is remembered for unbind.
    view = Utils.findRequiredView(source, R.id.ivBatteryTip, "field 'ivBatteryTip' and method 'onClick'");
    target.ivBatteryTip = Utils.castView(view, R.id.ivBatteryTip, "field 'ivBatteryTip'", ImageView.class);
    ivBatteryTipView = view;
    // DebouncingOnClickListener ignores further clicks, on this or any other debounced view, until
    // a runnable posted to the main thread re-enables them, so a fast double tap reaches onClick
    // once. Every listener here calls the same target.onClick, which must tell views apart by v's
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.flChargingStatus, "field 'flChargingStatus' and method 'onClick'");
    target.flChargingStatus = Utils.castView(view, R.id.flChargingStatus, "field 'flChargingStatus'", FrameLayout.class);
    flChargingStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.waveLoadingView = Utils.findRequiredViewAsType(source, R.id.waveLoadingView, "field 'waveLoadingView'", WaveLoadingView.class);
    target.ivConfigIcon = Utils.findRequiredViewAsType(source, R.id.ivConfigIcon, "field 'ivConfigIcon'", ImageView.class);
    target.tvConfigTxt = Utils.findRequiredViewAsType(source, R.id.tvConfigTxt, "field 'tvConfigTxt'", TextView.class);
    target.slidingLayout = Utils.findRequiredViewAsType(source, R.id.slidingLayout, "field 'slidingLayout'", SlidingUpPanelLayout.class);
    target.clDischarging = Utils.findRequiredViewAsType(source, R.id.clDischarging, "field 'clDischarging'", ConstraintLayout.class);
    target.clCharging = Utils.findRequiredViewAsType(source, R.id.clCharging, "field 'clCharging'", ConstraintLayout.class);
    target.waveHeaderCharging = Utils.findRequiredViewAsType(source, R.id.waveHeaderCharging, "field 'waveHeaderCharging'", MultiWaveHeader.class);
    target.tvElectricStatus = Utils.findRequiredViewAsType(source, R.id.tvElectricStatus, "field 'tvElectricStatus'", TextView.class);
    target.ivChargingStatus = Utils.findRequiredViewAsType(source, R.id.ivChargingStatus, "field 'ivChargingStatus'", ImageView.class);
    target.tvBatteryLevelCharging = Utils.findRequiredViewAsType(source, R.id.tvBatteryLevelCharging, "field 'tvBatteryLevelCharging'", TextView.class);
    target.tvChargingTime = Utils.findRequiredViewAsType(source, R.id.tvChargingTime, "field 'tvChargingTime'", TextView.class);
    target.tvWarningTitle = Utils.findRequiredViewAsType(source, R.id.tvWarningTitle, "field 'tvWarningTitle'", TextView.class);
    target.tvWarningContent = Utils.findRequiredViewAsType(source, R.id.tvWarningContent, "field 'tvWarningContent'", TextView.class);
    target.ivBatteryWarning = Utils.findRequiredViewAsType(source, R.id.ivBatteryWarning, "field 'ivBatteryWarning'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tvWarningDetail, "field 'tvWarningDetail' and method 'onClick'");
    target.tvWarningDetail = Utils.castView(view, R.id.tvWarningDetail, "field 'tvWarningDetail'", TextView.class);
    tvWarningDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lnWarning = Utils.findRequiredViewAsType(source, R.id.lnWarning, "field 'lnWarning'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvEarlyAccess, "field 'tvEarlyAccess' and method 'onClick'");
    target.tvEarlyAccess = Utils.castView(view, R.id.tvEarlyAccess, "field 'tvEarlyAccess'", TextView.class);
    tvEarlyAccessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBrush, "field 'ivBrush' and method 'onClick'");
    target.ivBrush = Utils.castView(view, R.id.ivBrush, "field 'ivBrush'", ImageView.class);
    ivBrushView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSetting, "field 'ivSetting' and method 'onClick'");
    target.ivSetting = Utils.castView(view, R.id.ivSetting, "field 'ivSetting'", ImageView.class);
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // viewTag is bound as a plain View, so no cast or type check is applied to it.
    target.viewTag = Utils.findRequiredView(source, R.id.viewTag, "field 'viewTag'");
    target.iv_new_update = Utils.findRequiredViewAsType(source, R.id.iv_new_update, "field 'iv_new_update'", ImageView.class);
    // These six views only need a click handler and have no field in the activity. The binding's
    // own reference is the only way unbind can reach them to clear the listener.
    view = Utils.findRequiredView(source, R.id.tvInformation, "method 'onClick'");
    tvInformationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPowerSave, "method 'onClick'");
    tvPowerSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPowerMode, "method 'onClick'");
    tvPowerModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvUsableTime, "method 'onClick'");
    tvUsableTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBatteryHealth, "method 'onClick'");
    tvBatteryHealthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivChargingRecord, "method 'onClick'");
    ivChargingRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The string array is read through the resources of source's context. It is loaded once here,
    // and unbind does not clear it.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.health_tip = res.getStringArray(R.array.health_tip);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading this.target and clearing it before anything else makes a second call throw
    // IllegalStateException rather than touch fields that are already nulled. A subclass
    // overriding this must call super, as @CallSuper requires.
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field leaves the activity holding no references to views from this
    // layout.
    target.waveHeader = null;
    target.tvBatteryLevel = null;
    target.tvContinueTime = null;
    target.ivBatteryState = null;
    target.ivCharging = null;
    target.ivBatteryTip = null;
    target.flChargingStatus = null;
    target.waveLoadingView = null;
    target.ivConfigIcon = null;
    target.tvConfigTxt = null;
    target.slidingLayout = null;
    target.clDischarging = null;
    target.clCharging = null;
    target.waveHeaderCharging = null;
    target.tvElectricStatus = null;
    target.ivChargingStatus = null;
    target.tvBatteryLevelCharging = null;
    target.tvChargingTime = null;
    target.tvWarningTitle = null;
    target.tvWarningContent = null;
    target.ivBatteryWarning = null;
    target.tvWarningDetail = null;
    target.lnWarning = null;
    target.tvEarlyAccess = null;
    target.ivBrush = null;
    target.ivSetting = null;
    target.viewTag = null;
    target.iv_new_update = null;

    // Each listener is an inner class that captures target. Removing it stops the views from
    // referring to the activity, and the reference fields are then dropped as well.
    ivBatteryTipView.setOnClickListener(null);
    ivBatteryTipView = null;
    flChargingStatusView.setOnClickListener(null);
    flChargingStatusView = null;
    tvWarningDetailView.setOnClickListener(null);
    tvWarningDetailView = null;
    tvEarlyAccessView.setOnClickListener(null);
    tvEarlyAccessView = null;
    ivBrushView.setOnClickListener(null);
    ivBrushView = null;
    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    tvInformationView.setOnClickListener(null);
    tvInformationView = null;
    tvPowerSaveView.setOnClickListener(null);
    tvPowerSaveView = null;
    tvPowerModeView.setOnClickListener(null);
    tvPowerModeView = null;
    tvUsableTimeView.setOnClickListener(null);
    tvUsableTimeView = null;
    tvBatteryHealthView.setOnClickListener(null);
    tvBatteryHealthView = null;
    ivChargingRecordView.setOnClickListener(null);
    ivChargingRecordView = null;
  }
}
