/*
 * Binds the six child views of an alarm list row onto an AlarmAdapter.AlarmHolder by resource id,
 * and clears them again. The constructor finds each view under the given source view and casts it
 * to the widget type the holder field expects. The unbind method nulls every field and drops the
 * holder reference.
 */
package com.telnevio.smartalarm.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telnevio.smartalarm.R;

import butterknife.internal.Utils;

public class AlarmAdapter$AlarmHolder_ViewBinding implements Unbinder {
  private AlarmAdapter.AlarmHolder target;

  public AlarmAdapter$AlarmHolder_ViewBinding(AlarmAdapter.AlarmHolder target, View source) {
    this.target = target;

    // If a view is absent or has the wrong type, ButterKnife raises an error that names the quoted
    // field description, so a layout change that drops an id fails here.
    target.cb_item_alarm = Utils.findRequiredViewAsType(source, R.id.cb_item_alarm, "field 'cb_item_alarm'", CheckBox.class);
    // The field and id names differ here: tv_time_alarm is filled from R.id.tv_time, and
    // tv_repeat_name (next line) from R.id.tv_repeat.
    target.tv_time_alarm = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time_alarm'", TextView.class);
    target.tv_repeat_name = Utils.findRequiredViewAsType(source, R.id.tv_repeat, "field 'tv_repeat_name'", TextView.class);
    target.iv_method = Utils.findRequiredViewAsType(source, R.id.iv_method, "field 'iv_method'", ImageView.class);
    target.tv_title_alarm = Utils.findRequiredViewAsType(source, R.id.tv_title_alarm, "field 'tv_title_alarm'", TextView.class);
    target.iv_more_alarm = Utils.findRequiredViewAsType(source, R.id.iv_more_alarm, "field 'iv_more_alarm'", ImageView.class);
  }

  @Override
  public void unbind() {
    AlarmAdapter.AlarmHolder target = this.target;
    // target is nulled just below, so a second unbind call ends here with IllegalStateException
    // instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cb_item_alarm = null;
    target.tv_time_alarm = null;
    target.tv_repeat_name = null;
    target.iv_method = null;
    target.tv_title_alarm = null;
    target.iv_more_alarm = null;
  }
}
