/*
 * Assigns each of MathFragment's seven bound view fields from a root view for ButterKnife, looking
 * each one up by id and checking its type. unbind sets the same fields back to null.
 */
package com.telnevio.smartalarm.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telnevio.smartalarm.R;

import butterknife.internal.Utils;

public class MathFragment_ViewBinding implements Unbinder {
  private MathFragment target;

  /**
   * Each lookup throws when the id is missing or the view has another type, and the message names
   * the field, so the layout must contain all seven views.
   */
  public MathFragment_ViewBinding(MathFragment target, View source) {
    this.target = target;

    target.mTvDisplayQuestion = Utils.findRequiredViewAsType(source, R.id.tv_display_problem, "field 'mTvDisplayQuestion'", TextView.class);
    target.mSbQuestion = Utils.findRequiredViewAsType(source, R.id.sb_problems, "field 'mSbQuestion'", SeekBar.class);
    target.mBtnMinus = Utils.findRequiredViewAsType(source, R.id.btn_minus, "field 'mBtnMinus'", Button.class);
    target.mBtnPlus = Utils.findRequiredViewAsType(source, R.id.btn_plus, "field 'mBtnPlus'", Button.class);
    target.mTvProblems = Utils.findRequiredViewAsType(source, R.id.tv_problems, "field 'mTvProblems'", TextView.class);
    target.mBtnCancelMath = Utils.findRequiredViewAsType(source, R.id.btn_cancel_math, "field 'mBtnCancelMath'", Button.class);
    target.mBtnOkMath = Utils.findRequiredViewAsType(source, R.id.btn_oke_math, "field 'mBtnOkMath'", Button.class);
  }

  @Override
  public void unbind() {
    MathFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields lets the views be collected while the fragment lives on; the fragment
    // must not use them afterwards.
    target.mTvDisplayQuestion = null;
    target.mSbQuestion = null;
    target.mBtnMinus = null;
    target.mBtnPlus = null;
    target.mTvProblems = null;
    target.mBtnCancelMath = null;
    target.mBtnOkMath = null;

  }
}
