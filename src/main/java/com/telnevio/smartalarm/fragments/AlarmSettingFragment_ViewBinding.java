/*
 * Connects an AlarmSettingFragment to views inside a given root for ButterKnife. The constructor
 * fills the volume seek bar field and routes the volume dialog's cancel and OK buttons to
 * cancelSetVolume and confirmVolume. unbind reverses all of this and can be called only once.
 */
package com.telnevio.smartalarm.fragments;

import android.view.View;
import android.widget.SeekBar;

import butterknife.Unbinder;

import com.telnevio.smartalarm.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AlarmSettingFragment_ViewBinding implements Unbinder {
  private AlarmSettingFragment target;

  /**
   * The two button views are kept so unbind can remove their listeners.
   */
  private View cancelSetVolumeView;

  private View confirmVolumeView;

  public AlarmSettingFragment_ViewBinding(final AlarmSettingFragment target, View source) {
    this.target = target;

    View view;
    // The required-view helpers throw when an id is missing from source, so the root must hold all
    // three views.
    target.mSeekBarAlarm = Utils.findRequiredViewAsType(source, R.id.sb_alarm_volume, "field 'mSeekBarAlarm'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel_set_volume, "method 'cancelSetVolume'");
    cancelSetVolumeView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelSetVolume();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_oke_set_volume, "method 'confirmVolume'");
    confirmVolumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirmVolume();
      }
    });
  }

  @Override
  public void unbind() {
    AlarmSettingFragment target = this.target;
    // A second unbind throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSeekBarAlarm = null;

    cancelSetVolumeView.setOnClickListener(null);
    cancelSetVolumeView = null;
    confirmVolumeView.setOnClickListener(null);
    confirmVolumeView = null;

    this.target = null;
  }
}
