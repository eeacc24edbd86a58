/*
 * Binds the views of the alarm method dialog onto an AlarmSetActivity.AlarmSetFragment for
 * ButterKnife, and clears them again. The constructor looks up each of the eight ids under the
 * source view and casts it to the field's type. unbind nulls the same fields and drops the target.
 */
package com.telnevio.smartalarm.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.telnevio.smartalarm.R;

import butterknife.internal.Utils;

public class AlarmSetActivity$AlarmSetFragment_ViewBinding implements Unbinder {

    private AlarmSetActivity.AlarmSetFragment target;

    /**
     * Runs on each ButterKnife.bind of the fragment to the method dialog, so the dialog's content
     * must already be set. A missing or mistyped view makes the lookup throw, and the error names
     * the quoted field.
     */
    public AlarmSetActivity$AlarmSetFragment_ViewBinding(AlarmSetActivity.AlarmSetFragment target, View source) {
        this.target = target;

        target.mRlDefault = Utils.findRequiredViewAsType(source, R.id.rl_method_default, "field 'mRlDefault'", RelativeLayout.class);
        target.mRlShake = Utils.findRequiredViewAsType(source, R.id.rl_method_shake, "field 'mRlShake'", RelativeLayout.class);
        target.mRlMath = Utils.findRequiredViewAsType(source, R.id.rl_method_math, "field 'mRlMath'", RelativeLayout.class);
        target.btnCancelMethod = Utils.findRequiredViewAsType(source, R.id.btn_cancel_method, "field 'btnCancelMethod'", Button.class);
        target.mBtnOkeMethod = Utils.findRequiredViewAsType(source, R.id.btn_oke_method, "field 'mBtnOkeMethod'", Button.class);
        target.mBtnDefault = Utils.findRequiredViewAsType(source, R.id.btn_alarm_select_default, "field 'mBtnDefault'", ImageButton.class);
        target.mBtnShake = Utils.findRequiredViewAsType(source, R.id.btn_alarm_select_shake, "field 'mBtnShake'", ImageButton.class);
        target.mBtnMath = Utils.findRequiredViewAsType(source, R.id.btn_alarm_select_math, "field 'mBtnMath'", ImageButton.class);
    }

    @Override
    public void unbind() {
        // After the first unbind, target is null, so later calls return at once.
        if (target == null) {
            return;
        }
        target.mRlDefault = null;
        target.mRlShake = null;
        target.mRlMath = null;
        target.btnCancelMethod = null;
        target.mBtnOkeMethod = null;
        target.mBtnDefault = null;
        target.mBtnShake = null;
        target.mBtnMath = null;
        target = null;
    }

}
