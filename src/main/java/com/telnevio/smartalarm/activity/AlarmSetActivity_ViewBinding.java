/*
 * Wires AlarmSetActivity's delete button and divider into its fields and sends clicks on the
 * cancel, OK and delete buttons to its handler methods. The constructor looks up each view in the
 * given source and fails if one is absent. It keeps each clicked view so that unbind can detach
 * its listener, and unbind must follow the constructor exactly once.
 */
package com.telnevio.smartalarm.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnevio.smartalarm.R;

/**
 * Binds the delete button and its divider, and the clicks of the cancel, OK and delete buttons;
 * unbind() clears them and throws on a second call.
 */
public class AlarmSetActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks the bindings as gone.
   */
  private AlarmSetActivity target;

  private View cancelView;

  private View okView;

  private View deleteView;

  public AlarmSetActivity_ViewBinding(final AlarmSetActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the exception raised when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.btn_delete_alarm, "field 'mBtnDeleteAlarm' and method 'deleteAlarm'");
    target.mBtnDeleteAlarm = Utils.castView(view, R.id.btn_delete_alarm, "field 'mBtnDeleteAlarm'", Button.class);
    deleteView = view;
    // The debouncing listener drops a second click that arrives before the main thread resets it,
    // so a double tap runs deleteAlarm once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.deleteAlarm();
      }
    });
    target.mViewTwo = Utils.findRequiredView(source, R.id.view_two, "field 'mViewTwo'");
    view = Utils.findRequiredView(source, R.id.btn_cancel_alarm_set, "method 'cancelAlarmSet'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelAlarmSet();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_oke_alarm_set, "method 'okeAlarmSet'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.okeAlarmSet();
      }
    });
  }

  @Override
  public void unbind() {
    AlarmSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnDeleteAlarm = null;
    target.mViewTwo = null;

    // Clearing each listener drops its hold on the target activity.
    deleteView.setOnClickListener(null);
    deleteView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
