/*
 * Binds the name TextView of a ringtone row onto LoudAdapter.LoudHolder and nulls it on unbind.
 * Because the holder reference is dropped on the first unbind, a second call throws
 * IllegalStateException.
 */
package com.telnevio.smartalarm.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telnevio.smartalarm.R;

import butterknife.internal.Utils;

public class LoudAdapter$LoudHolder_ViewBinding implements Unbinder {
  private LoudAdapter.LoudHolder target;

  public LoudAdapter$LoudHolder_ViewBinding(LoudAdapter.LoudHolder target, View source) {
    this.target = target;

    target.tvLoud = Utils.findRequiredViewAsType(source, R.id.tv_loud, "field 'tvLoud'", TextView.class);
  }

  @Override
  public void unbind() {
    LoudAdapter.LoudHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoud = null;
  }
}
