/*
 * A dialog for picking an alarm's shake value, from 10 to 40, on a number picker. For alarm type
 * 789 the starting value comes from the alarm's database row; for 987 it comes from the saved
 * key_share_value preference. OK and Cancel both close the dialog and post the picker value on
 * EventBus wrapped in an IdHolder, and only OK also saves it. The back key posts a String event
 * instead.
 */
package com.telnevio.smartalarm.fragments;

import android.app.DialogFragment;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnevio.smartalarm.R;

import java.lang.reflect.Field;

import unnamed.AlarmDatabase;
import unnamed.IdHolder;
import unnamed.PrefsHelper;
import org.greenrobot.eventbus.EventBus;

public class ShakeFragment extends DialogFragment {

    private int alarmType;
    private int uniqueId;
    private int shakeValue;
    private AlarmDatabase alarmHelper;

    @BindView(R.id.shake_picker)
    NumberPicker mShakePicker;


    public static ShakeFragment newInstance() {

        return new ShakeFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a dialog the fragment runs as a plain embedded view.
        if (getDialog() == null) {
            setShowsDialog(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_shake, container, false);
        ButterKnife.bind(this, v);
        // This must follow bind, because loadArguments configures the bound picker and sets its
        // value.
        loadArguments();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getView() != null) {
            // Focus lets the root view receive the back key.
            getView().setFocusableInTouchMode(true);
            getView().requestFocus();
            getView().setOnKeyListener( new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {

                    boolean flag = false;
                    if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ) {

                        dismiss();
                        // EventBus delivers events by class, so IdHolder subscribers get nothing
                        // from this String event.
                        EventBus.getDefault().post("");
                        flag = true;
                    }
                    return flag;
                }
            } );
        }
    }

    private void loadArguments() {

        // The 10 to 40 range is set before any setValue below, so the stored value is applied
        // within that range. A type other than 789 or 987 leaves the picker at its minimum of 10.
        configurePicker();
        alarmHelper = new AlarmDatabase(getActivity());
        Bundle bundle = this.getArguments();
        alarmType = bundle.getInt("type_alarm", 987);
        uniqueId = bundle.getInt("unique_id", 0);

        if (alarmType == 789) {

            shakeValue = alarmHelper.getAlarm(uniqueId).getShakeValue();
            mShakePicker.setValue(shakeValue);

        } else if (alarmType == 987) {

            shakeValue = PrefsHelper.getInt(getActivity(), "key_share_value", 10);
            mShakePicker.setValue(shakeValue);
        }
    }

    @OnClick(R.id.btn_cancel_shake)
    void cancelShake() {

        // Cancel still reports the picker value, possibly changed, but does not save it.
        dismiss();

        // post the current picker value
        EventBus.getDefault().post(new IdHolder(mShakePicker.getValue()));
    }

    @OnClick(R.id.btn_oke_shake)
    void okShake() {

        dismiss();

        // post the current picker value
        EventBus.getDefault().post(new IdHolder(mShakePicker.getValue()));

        // save shake value for later use.
        PrefsHelper.putInt(getActivity(), "key_share_value", mShakePicker.getValue());
    }

    private void configurePicker() {

        setDividerColor(mShakePicker, getResources().getColor(R.color.color_btn_press));
        mShakePicker.setMinValue(10);
        mShakePicker.setMaxValue(40);
        mShakePicker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {

                // Pads to two digits; every value from 10 to 40 already has two, so 10 shows as
                // 10.
                return String.format("%02d", value);
            }
        });
    }

    // set line divide color
    private void setDividerColor(NumberPicker picker, int color) {

        // Looks up NumberPicker's declared field mSelectionDivider by reflection and replaces it
        // with a ColorDrawable of the given color. If no field has that name, nothing changes.
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {

            if (pf.getName().equals("mSelectionDivider")) {

                // setAccessible lets set write the field even if it is not public.
                pf.setAccessible(true);
                try {

                    ColorDrawable colorDrawable = new ColorDrawable(color);
                    pf.set(picker,colorDrawable);
                } catch (IllegalArgumentException e) {

                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {

                    e.printStackTrace();
                } catch (IllegalAccessException e) {

                    e.printStackTrace();
                }
                // The loop stops after the first match. Any exception is only printed, which
                // leaves the default divider in place.
                break;
            }
        }
    }
}
