/*
 * Wires a ShakeFragment to its layout. The constructor looks up the number picker and the two
 * buttons inside the given root view and stores the picker on the fragment. It routes button
 * clicks to the fragment's cancelShake and okShake methods through debouncing listeners. unbind
 * undoes this by clearing the picker field and both listeners, so the views no longer call into
 * the fragment.
 */
package com.telnevio.smartalarm.fragments;

import android.view.View;
import android.widget.NumberPicker;

import butterknife.Unbinder;

import com.telnevio.smartalarm.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ShakeFragment_ViewBinding implements Unbinder {
    private ShakeFragment target;

    /**
     * Kept so unbind can detach this button's listener later; okButton is held for the same
     * reason.
     */
    private View cancelButton;

    private View okButton;

    public ShakeFragment_ViewBinding(final ShakeFragment target, View source) {
        this.target = target;

        View view;
        // The quoted text names the field or method in the error that Butter Knife raises when the
        // id is missing from the layout.
        target.mShakePicker = Utils.findRequiredViewAsType(source, R.id.shake_picker, "field 'mShakePicker'", NumberPicker.class);
        view = Utils.findRequiredView(source, R.id.btn_cancel_shake, "method 'cancelShake'");
        cancelButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancelShake();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_oke_shake, "method 'okShake'");
        okButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.okShake();
            }
        });
    }

    @Override
    public void unbind() {
        // Release the bound views and listeners
        if (target == null) {
            return;
        }
        target.mShakePicker = null;
        target = null;
        cancelButton.setOnClickListener(null);
        cancelButton = null;
        okButton.setOnClickListener(null);
        okButton = null;
    }
}
