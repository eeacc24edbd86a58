/*
 * Collects the settings for one alarm on a preference screen and, on OK, schedules it through
 * AlarmScheduler and writes it to AlarmDatabase. The activity and its nested AlarmSetFragment
 * share state through static fields. The constructor zeroes them, the fragment fills them from the
 * clock or a stored AlarmModel and from its dialogs, and okeAlarmSet reads them. The type_alarm
 * extra picks the path: 987, also the default, inserts a row under a fresh request code; 789
 * cancels and reschedules under unique_id and updates row alarm_id. Shake and math choices open
 * other fragments whose results return as EventBus events.
 */
package com.telnevio.smartalarm.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.provider.Settings;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.telnevio.smartalarm.R;
import com.telnevio.smartalarm.adapter.LoudAdapter;
import com.telnevio.smartalarm.fragments.MathFragment;
import com.telnevio.smartalarm.fragments.ShakeFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.MusicPickerDialog;
import unnamed.MusicPickListener;
import unnamed.LoudSelectListener;
import unnamed.AlarmDatabase;
import unnamed.AlarmModel;
import unnamed.AlarmScheduler;
import unnamed.LoudRingtoneItem;
import unnamed.MathEventMessage;
import unnamed.IdHolder;
import unnamed.PrefsHelper;
import unnamed.ToastHelper;
import unnamed.AppDialog;

/**
 * Activity chứa các cài đặt báo thức
 */
public class AlarmSetActivity extends BaseActivity {

    //region private variables definitions
    private static int repeatEveryday = 0;
    /**
     * repeatEnabled chooses the scheduling path in okeAlarmSet: 0 sets one alarm through
     * scheduleReceiverAlarm, and 1 sets one service alarm per day flag that is 1. The fields are
     * static so that the static nested fragment can share them with the activity without holding a
     * reference. They live as long as the process, which is why the constructor resets them.
     */
    private static int repeatEnabled = 0;
    /**
     * alarmHour holds 0..23 and alarmMinute holds 0..59, the ranges the time pickers allow.
     */
    private static int alarmHour = 0;
    private static int alarmMinute = 0;
    /**
     * Day flags: 1 when that weekday is chosen, 0 otherwise. okeAlarmSet, deleteAlarm and both
     * database calls read them.
     */
    private static int repeatMon = 0;
    private static int repeatTue = 0;
    private static int repeatWed = 0;
    private static int repeatThu = 0;
    private static int repeatFri = 0;
    private static int repeatSat = 0;
    private static int repeatSun = 0;
    /**
     * 1 while the vibrate checkbox is ticked, 0 otherwise.
     */
    private static int vibrate = 0;
    /**
     * Base request code of a stored alarm, taken from the unique_id extra and used to fetch its
     * record. Per-day alarms use uniqueId plus the Calendar weekday constant, e.g. 5000 +
     * Calendar.MONDAY (2) = 5002.
     */
    private static int uniqueId = 0;
    /**
     * Row id passed to updateAlarm and deleteAlarm, from the alarm_id extra.
     */
    private static int alarmId;
    /**
     * 987 or 789 from the type_alarm extra. Any other value matches no branch, so okeAlarmSet then
     * only finishes.
     */
    private static int launchType;
    /**
     * 0, 1 or 2, set from the method dialog or the stored record; loadAlarmState maps them to the
     * default, shake and math summaries.
     */
    private static int methodType = 0;
    /**
     * mathLevel and mathTimes come from a MathEventMessage or from the stored record, and are
     * saved with the alarm.
     */
    private static int mathLevel = 0;
    private static int mathTimes = 0;
    /**
     * Set from an IdHolder event or the stored record. Unlike most fields it is left out of the
     * constructor's reset, so it keeps its value from an earlier screen until one of those sets
     * it.
     */
    private static int shakeCount;
    //endregion

    //region private variables definitions
    private static String labelText = "";
    /**
     * Ends up holding a content URI string, an android.resource URI, the default ringtone settings
     * URI, or the literal defaultTone.
     */
    private static String ringtoneUri = "";
    /**
     * Summary of the repeat preference; showRepeatDialog compares it with the never string to
     * decide whether to restore the saved days.
     */
    private static String repeatText = "";
    /**
     * Title shown as the ringtone summary and saved with the alarm; not reset by the constructor.
     */
    private static String ringtoneTitle;
    /**
     * Created in initViews before the fragment is added, because the fragment's createDialog reads
     * from it during onCreate.
     */
    private static AlarmDatabase alarmDb;
    //endregion

    //region butter knife's binding variables
    @BindView(R.id.btn_delete_alarm)
    Button mBtnDeleteAlarm;
    /**
     * mBtnDeleteAlarm and mViewTwo are hidden on the 987 path and shown on the 789 path, as set in
     * initViews.
     */
    @BindView(R.id.view_two)
    View mViewTwo;
    //endregion
    private AppDialog dialog;

    /**
     * Đặt lại trạng thái dùng chung mỗi khi màn hình được tạo mới
     */
    public AlarmSetActivity() {
        // Each launch gets a new activity instance, so resetting here clears values a previous
        // screen left in the statics. alarmId, launchType, shakeCount and ringtoneTitle are not
        // reset here; initViews or the fragment assigns them.
        repeatEveryday = 0;
        repeatEnabled = 0;
        alarmHour = 0;
        alarmMinute = 0;
        repeatMon = 0;
        repeatTue = 0;
        repeatWed = 0;
        repeatThu = 0;
        repeatFri = 0;
        repeatSat = 0;
        repeatSun = 0;
        vibrate = 0;
        uniqueId = 0;
        methodType = 0;
        mathLevel = 0;
        mathTimes = 0;
        labelText = "";
        ringtoneUri = "";
        repeatText = "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_alarm;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        // 987 is the fallback when the extra is absent, so a launch without it takes the insert
        // path.
        launchType = intent.getIntExtra("type_alarm", 987);
        // unique_id and alarm_id read as 0 when the extras are absent.
        uniqueId = intent.getIntExtra("unique_id", 0);
        alarmId = intent.getIntExtra("alarm_id", 0);
        // Only the 789 path works on a stored row, so only it offers deletion.
        if (launchType == 987) {
            mBtnDeleteAlarm.setVisibility(View.GONE);
            mViewTwo.setVisibility(View.GONE);
        } else if (launchType == 789) {
            mBtnDeleteAlarm.setVisibility(View.VISIBLE);
            mViewTwo.setVisibility(View.VISIBLE);
        }

        // Must exist before the fragment's onCreate, which calls alarmDb.getAlarm. The fragment is
        // created by the transaction below, so this order matters.
        alarmDb = new AlarmDatabase(this);

        // Whatever main_set_alarm holds is replaced. commit only schedules the transaction, so the
        // fragment's onCreate runs after initViews has returned and the statics above are set.
        getFragmentManager().beginTransaction()
                .replace(R.id.main_set_alarm, AlarmSetFragment.newInstance())
                .commit();
    }

    //region ButterKnife onClick actions
    @OnClick(R.id.btn_cancel_alarm_set)
    void cancelAlarmSet() {
        // Leaves without scheduling or writing an alarm. Values the dialogs already wrote to
        // shared preferences stay.
        finish();
    }

    @OnClick(R.id.btn_oke_alarm_set)
    void okeAlarmSet() {
        if (launchType == 987) {
            // A fresh request code from the clock, cut to int. Per-day alarms add the weekday
            // constant 1..7 to it, e.g. a code of 1000 gives Sunday 1001 and Saturday 1007. The
            // same code is stored with the row, so later edits and deletes can rebuild the codes
            // as base + weekday.
            int requestCode = (int) System.currentTimeMillis();

            // With repeat off, one alarm is set at the next occurrence of the chosen time, as
            // computed by AlarmScheduler, under the bare request code.
            if (repeatEnabled == 0) {
                long timestamp = AlarmScheduler.computeNextAlarmTime(this, alarmHour, alarmMinute);
                AlarmScheduler.scheduleReceiverAlarm(this, requestCode, timestamp, methodType,
                        vibrate, labelText, ringtoneUri);
            } else {
                // Each chosen day gets its own service alarm. requestCode goes in as the base and
                // requestCode + weekday as the per-day code; the cancel calls on the 789 path use
                // that same per-day code.
                if (repeatMon == 1) {
                    scheduleForDay(requestCode, Calendar.MONDAY, requestCode + Calendar.MONDAY);
                }
                if (repeatTue == 1) {
                    scheduleForDay(requestCode, Calendar.TUESDAY, requestCode + Calendar.TUESDAY);
                }
                if (repeatWed == 1) {
                    scheduleForDay(requestCode, Calendar.WEDNESDAY, requestCode + Calendar.WEDNESDAY);
                }
                if (repeatThu == 1) {
                    scheduleForDay(requestCode, Calendar.THURSDAY, requestCode + Calendar.THURSDAY);
                }
                if (repeatFri == 1) {
                    scheduleForDay(requestCode, Calendar.FRIDAY, requestCode + Calendar.FRIDAY);
                }
                if (repeatSat == 1) {
                    scheduleForDay(requestCode, Calendar.SATURDAY, requestCode + Calendar.SATURDAY);
                }
                if (repeatSun == 1) {
                    scheduleForDay(requestCode, Calendar.SUNDAY, requestCode + Calendar.SUNDAY);
                }
                // The confirmation toast appears only on the repeating branch.
                Toast.makeText(this, getString(R.string.alarm_create), Toast.LENGTH_SHORT).show();
            }
            // New rows are stored with state 1.
            int alarmState = 1;
            // The argument order must match AlarmDatabase.insertAlarm. requestCode is saved as the
            // row's code, which the 789 path uses as uniqueId for its cancels and reschedules.
            alarmDb.insertAlarm(
                    labelText,
                    repeatEveryday,
                    repeatEnabled,
                    alarmHour,
                    alarmMinute,
                    repeatMon,
                    repeatTue,
                    repeatWed, repeatThu,
                    repeatFri,
                    repeatSat,
                    repeatSun,
                    repeatText,
                    ringtoneUri,
                    ringtoneTitle,
                    vibrate,
                    methodType,
                    requestCode,
                    mathLevel,
                    mathTimes,
                    shakeCount,
                    alarmState
            );

        } else if (launchType == 789) {
            // Every weekday is cancelled first, chosen or not. Days dropped while editing
            // therefore lose their alarm, and chosen days are set again rather than twice. Cancel
            // and set use the same code, uniqueId + weekday.
            if (repeatMon == 1) {
                AlarmScheduler.cancelServiceAlarm(this, uniqueId + Calendar.MONDAY);
                scheduleForDay(uniqueId, Calendar.MONDAY, uniqueId + Calendar.MONDAY);
            } else {
                //cancel if found
                AlarmScheduler.cancelServiceAlarm(this, uniqueId + Calendar.MONDAY);
            }
            if (repeatTue == 1) {
                AlarmScheduler.cancelServiceAlarm(this, uniqueId + Calendar.TUESDAY);
                scheduleForDay(uniqueId, Calendar.TUESDAY, uniqueId + Calendar.TUESDAY);
            } else {
                //cancel if found
                AlarmScheduler.cancelServiceAlarm(this, uniqueId + Calendar.TUESDAY);
            }
            if (repeatWed == 1) {
                AlarmScheduler.cancelServiceAlarm(this, uniqueId + Calendar.WEDNESDAY);
                scheduleForDay(uniqueId, Calendar.WEDNESDAY, uniqueId + Calendar.WEDNESDAY);
            } else {
                //cancel if found
                AlarmScheduler.cancelServiceAlarm(this, uniqueId + Calendar.WEDNESDAY);
            }
            if (repeatThu == 1) {
                AlarmScheduler.cancelServiceAlarm(this, uniqueId + Calendar.THURSDAY);
                scheduleForDay(uniqueId, Calendar.THURSDAY, uniqueId + Calendar.THURSDAY);
            } else {
                //cancel if found
                AlarmScheduler.cancelServiceAlarm(this, uniqueId + Calendar.THURSDAY);
            }
            if (repeatFri == 1) {
                AlarmScheduler.cancelServiceAlarm(this, uniqueId + Calendar.FRIDAY);
                scheduleForDay(uniqueId, Calendar.FRIDAY, uniqueId + Calendar.FRIDAY);
            } else {
                //cancel if found
                AlarmScheduler.cancelServiceAlarm(this, uniqueId + Calendar.FRIDAY);
            }
            if (repeatSat == 1) {
                AlarmScheduler.cancelServiceAlarm(this, uniqueId + Calendar.SATURDAY);
                scheduleForDay(uniqueId, Calendar.SATURDAY, uniqueId + Calendar.SATURDAY);
            } else {
                //cancel if found
                AlarmScheduler.cancelServiceAlarm(this, uniqueId + Calendar.SATURDAY);
            }
            if (repeatSun == 1) {
                AlarmScheduler.cancelServiceAlarm(this, uniqueId + Calendar.SUNDAY);
                scheduleForDay(uniqueId, Calendar.SUNDAY, uniqueId + Calendar.SUNDAY);
            } else {
                //cancel if found
                AlarmScheduler.cancelServiceAlarm(this, uniqueId + Calendar.SUNDAY);
            }


            // After the day alarms, the one-shot receiver alarm under uniqueId is set when repeat
            // is off and cancelled when it is on. A switch between the two modes therefore leaves
            // only one kind of alarm.
            if (repeatEnabled == 0) {
                long timestamp = AlarmScheduler.computeNextAlarmTime(this, alarmHour, alarmMinute);
                AlarmScheduler.scheduleReceiverAlarm(this, uniqueId, timestamp, methodType,
                        vibrate, labelText, ringtoneUri);

            } else {
                AlarmScheduler.cancelReceiverAlarm(this, uniqueId);
            }
            Log.e("AAA", labelText);

            // The row is found by alarmId and keeps state 1. uniqueId is written back unchanged,
            // so the codes of the alarms just set still match the row.
            int alarmState = 1;
            alarmDb.updateAlarm(
                    alarmId,
                    labelText,
                    repeatEveryday,
                    repeatEnabled,
                    alarmHour,
                    alarmMinute,
                    repeatMon,
                    repeatTue,
                    repeatWed, repeatThu,
                    repeatFri,
                    repeatSat,
                    repeatSun,
                    repeatText,
                    ringtoneUri,
                    ringtoneTitle,
                    vibrate,
                    methodType,
                    uniqueId,
                    mathLevel,
                    mathTimes,
                    shakeCount,
                    alarmState
            );
        }
        // Both paths, and any other launch type, end by closing the screen.
        finish();
    }

    /**
     * Sets one service alarm for the given weekday at alarmHour:alarmMinute. The calendar starts
     * at now, its weekday and time are replaced, and an instant already past moves 7 days on. E.g.
     * on a Wednesday at 10:00, Monday 07:00 first lands on this week's Monday, which is past, so
     * it becomes next Monday. Vibrate, method, label and ringtone come from the statics.
     */
    private void scheduleForDay(int requestCode, int day, int receiverCode) {
        long timestamp;
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_WEEK, day);
        calendar.set(Calendar.HOUR_OF_DAY, alarmHour);
        calendar.set(Calendar.MINUTE, alarmMinute);
        // Zeroing seconds and milliseconds makes the alarm fire at the start of the minute and
        // makes the past check compare whole minutes.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_YEAR, 7);
        }
        timestamp = calendar.getTimeInMillis();
        AlarmScheduler.scheduleServiceAlarm(this, requestCode, receiverCode, timestamp, methodType,
                vibrate, labelText, ringtoneUri);
    }

    /**
     * Asks for confirmation through AppDialog. Yes cancels the alarms that the current flags point
     * to and then deletes row alarmId; No only closes the dialog.
     */
    @OnClick(R.id.btn_delete_alarm)
    void deleteAlarm() {
        AppDialog.AppDialogBuilder builder = new AppDialog.AppDialogBuilder(this);
        builder.setMessage(getString(R.string.request_delete_alarm));
        builder.setPositiveButton(getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // this.dialog is the activity's AppDialog field, not the DialogInterface
                // parameter. It is assigned right after create and before show, so it is set by
                // the time a button can be pressed.
                AlarmSetActivity.this.dialog.dismiss();
                // finish only requests the close; the cancels and the delete below still run in
                // this handler.
                finish();
                // Only days whose flag is 1 are cancelled, using uniqueId + weekday like the
                // scheduling code.
                if (repeatMon == 1) {
                    AlarmScheduler.cancelServiceAlarm(AlarmSetActivity.this, uniqueId + Calendar.MONDAY);
                }
                if (repeatTue == 1) {
                    AlarmScheduler.cancelServiceAlarm(AlarmSetActivity.this, uniqueId + Calendar.TUESDAY);
                }
                if (repeatWed == 1) {
                    AlarmScheduler.cancelServiceAlarm(AlarmSetActivity.this, uniqueId + Calendar.WEDNESDAY);
                }
                if (repeatThu == 1) {
                    AlarmScheduler.cancelServiceAlarm(AlarmSetActivity.this, uniqueId + Calendar.THURSDAY);
                }
                if (repeatFri == 1) {
                    AlarmScheduler.cancelServiceAlarm(AlarmSetActivity.this, uniqueId + Calendar.FRIDAY);
                }
                if (repeatSat == 1) {
                    AlarmScheduler.cancelServiceAlarm(AlarmSetActivity.this, uniqueId + Calendar.SATURDAY);
                }
                if (repeatSun == 1) {
                    AlarmScheduler.cancelServiceAlarm(AlarmSetActivity.this, uniqueId + Calendar.SUNDAY);
                }

                // The one-shot alarm exists only while repeat is off, so only then is it
                // cancelled.
                if (repeatEnabled == 0) {
                    AlarmScheduler.cancelReceiverAlarm(AlarmSetActivity.this, uniqueId);
                }

                Toast.makeText(AlarmSetActivity.this, getString(R.string.alarm_disable), Toast.LENGTH_SHORT).show();
                // Deletes the row last, after the alarms under its codes are cancelled.
                alarmDb.deleteAlarm(alarmId);
            }
        });

        builder.setNegativeButton(getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                AlarmSetActivity.this.dialog.dismiss();
            }
        });
        // Kept in the field so both button handlers and onDestroy can dismiss it.
        dialog = builder.create();
        dialog.show();
    }
    //endregion

    //region custom functions

    /**
     * Rút gọn trả về tên của ngày trong tuần
     */
    private static String getDayAbbreviation(int day) {
        // Puts the weekday on today's calendar and formats it with pattern EEE in the default
        // locale, e.g. Calendar.MONDAY gives Mon in an English locale. A non-empty result is what
        // marks a day as chosen in the fragment's label fields.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_WEEK, day);
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEE");
        return simpleDateformat.format(cal.getTime());
    }
    //endregion

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An open confirmation dialog is dismissed so it does not outlive the activity's window.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Preference screen that edits the activity's statics. onCreate loads the preference XML,
     * builds one reusable Dialog, fetches the stored record and fills in the summaries. Each
     * preference click swaps the Dialog's content and wires its buttons back to onClick. Bundled
     * tone choices arrive through LoudSelectListener, and shake and math results through EventBus
     * while the fragment is started.
     */
    public static class AlarmSetFragment extends PreferenceFragment implements
            Preference.OnPreferenceClickListener,
            View.OnClickListener,
            LoudSelectListener {

        //region private variables definitions
        private MediaPlayer mediaPlayer;
        /**
         * hourPicker and minutePicker are looked up anew each time the time dialog opens, because
         * setContentView replaces the dialog's views.
         */
        private NumberPickerView hourPicker;
        private NumberPickerView minutePicker;
        /**
         * Found by key in initPreferences; the keys must match content_setting_alarm and the cases
         * in onPreferenceClick.
         */
        private Preference methodPref;
        private Preference repeatPref;
        private Preference labelPref;
        private Preference timePref;
        private Preference ringtonePref;
        private CheckBoxPreference vibratePref;
        //endregion

        //region butter knife variables definitions
        @BindView(R.id.rl_method_default)
        RelativeLayout mRlDefault;
        /**
         * These fields are bound only when showMethodDialog runs ButterKnife.bind on the dialog.
         * hideMethodIcons and the method cases of onClick depend on that bind having happened.
         */
        @BindView(R.id.rl_method_math)
        RelativeLayout mRlMath;
        @BindView(R.id.rl_method_shake)
        RelativeLayout mRlShake;
        @BindView(R.id.btn_alarm_select_default)
        ImageButton mBtnDefault;
        @BindView(R.id.btn_alarm_select_shake)
        ImageButton mBtnShake;
        @BindView(R.id.btn_alarm_select_math)
        ImageButton mBtnMath;
        @BindView(R.id.btn_cancel_method)
        Button btnCancelMethod;
        @BindView(R.id.btn_oke_method)
        Button mBtnOkeMethod;
        //endregion

        //region private variables definitions
        private int repeatOpens, timeDialogOpens, methodIndex, loudResId;
        /**
         * repeatOpens counts OK presses in the repeat dialog, timeDialogOpens counts time picker
         * opens and labelOpens counts label submissions. Once above zero, the matching dialog
         * restores from shared preferences (the time picker from the confirmed time) instead of
         * the stored alarm or the clock.
         */
        private int labelOpens, mathSelection;
        /**
         * Summary for the method preference. Picking a row sets it, but it is shown only when the
         * dialog's OK is pressed.
         */
        private String methodText;

        /**
         * Per-day abbreviations, empty when the day is not chosen. btn_oke_repeat builds
         * repeatText from them, so they must stay in step with the day flags.
         */
        private String friLabel, tueLabel, satLabel, monLabel, wedLabel, thurLabel, sunLabel;
        /**
         * Checkboxes of the repeat dialog, looked up anew each time it opens.
         */
        private AppCompatCheckBox sunBox, friBox, wedBox, thurBox, tueBox, satBox, monBox;
        /**
         * Eight bundled tones, built once in onCreate and never changed afterwards; onLoudSelected
         * indexes this list by position.
         */
        private List<LoudRingtoneItem> loudList;
        /**
         * One Dialog reused for the time, repeat, ringtone, method and label editors. Each show
         * method replaces its content view, so only one of them is open at a time.
         */
        private Dialog dialog;
        /**
         * Fetched by uniqueId in createDialog. On the 789 path it is read without a null check, so
         * a row must exist for uniqueId; showMethodDialog checks it for null.
         */
        private AlarmModel alarmRecord;
        //endregion

        public static AlarmSetFragment newInstance() {
            // Takes no arguments; everything it needs comes from the activity's statics.
            return new AlarmSetFragment();
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.content_setting_alarm);
            // The order matters. The preferences must be added before findPreference can find
            // them, and createDialog fetches alarmRecord, which the 789 path of initPreferences
            // and loadAlarmState then reads.
            createDialog();
            initPreferences();
            buildLoudList();
        }

        @Override
        public void onStart() {
            super.onStart();
            // Paired with unregister in onStop, so shake and math events reach this fragment only
            // between the two.
            EventBus.getDefault().register(this);
        }

        private void initPreferences() {
            labelPref = findPreference("pref_label");
            vibratePref = (CheckBoxPreference) findPreference("pref_time_vibrate");
            timePref = findPreference("pref_time_set");
            repeatPref = findPreference("pref_repeat");
            ringtonePref = findPreference("pref_ringtone");
            methodPref = findPreference("pref_alarm_method");

            // In edit mode the stored vibrate value overrides whatever the checkbox last held; in
            // new mode the checkbox's loaded state is taken as is. vibrate mirrors the checkbox as
            // 1 or 0.
            if (launchType == 789) {
                if (alarmRecord.getVibrate() == 1) {
                    vibratePref.setChecked(true);
                    vibrate = 1;
                } else {
                    vibrate = 0;
                    vibratePref.setChecked(false);
                }
            } else if (launchType == 987) {
                if (vibratePref.isChecked()) {
                    vibrate = 1;
                } else {
                    vibrate = 0;
                }
            }
            // Runs after the vibrate state is settled; summaries are filled before the click
            // listeners are attached.
            loadAlarmState();
            setPreferenceListeners();
        }

        private void createDialog() {
            // Created once per fragment. requestWindowFeature has to come before any
            // setContentView on the dialog, which is why it is done here and not in the show
            // methods.
            dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Read here, ahead of initPreferences and loadAlarmState, because both use it on the
            // 789 path.
            alarmRecord = alarmDb.getAlarm(uniqueId);
        }

        private void setPreferenceListeners() {
            timePref.setOnPreferenceClickListener(this);
            repeatPref.setOnPreferenceClickListener(this);
            ringtonePref.setOnPreferenceClickListener(this);
            methodPref.setOnPreferenceClickListener(this);
            vibratePref.setOnPreferenceClickListener(this);
            labelPref.setOnPreferenceClickListener(this);
        }

        //region prefer listener's and actions
        @Override
        public boolean onPreferenceClick(Preference preference) {
            // Keys match the listeners set in setPreferenceListeners. Any other key matches no
            // case and the click is still reported as handled.
            switch (preference.getKey()) {
                case "pref_time_set":
                    showTimePicker();
                    break;
                case "pref_repeat":
                    showRepeatDialog();
                    break;
                case "pref_ringtone":
                    showRingtoneDialog();
                    break;
                case "pref_alarm_method":
                    showMethodDialog();
                    break;
                case "pref_time_vibrate":
                    // The CheckBoxPreference has already toggled itself when this listener runs,
                    // so vibrate follows the new state.
                    if (vibratePref.isChecked()) {
                        vibrate = 1;
                    } else {
                        vibrate = 0;
                    }
                    break;
                case "pref_label":
                    showLabelDialog();
            }
            // True tells the preference framework that the click was handled here.
            return true;
        }

        private void showTimePicker() {
            // Counts opens, not confirmations: the first open seeds the pickers from the clock or
            // the record, later opens from the time last confirmed by OK.
            timeDialogOpens++;
            dialog.setContentView(R.layout.dialog_time_picker);
            // Views are fetched after setContentView, since each call replaces the previous dialog
            // content.
            hourPicker = dialog.findViewById(R.id.time_hour);
            minutePicker = dialog.findViewById(R.id.time_minute);
            Button mBtnCancelTime = dialog.findViewById(R.id.btn_cancel_dialog);
            Button mBtnOkeTime = dialog.findViewById(R.id.btn_oke_time);
            // Both buttons route to onClick, which tells them apart by id. btn_cancel_dialog is
            // also the ringtone dialog's cancel, so that case only dismisses.
            mBtnCancelTime.setOnClickListener(this);
            mBtnOkeTime.setOnClickListener(this);
            setTimePickerValues();
            dialog.show();
        }

        private void setTimePickerValues() {
            // Ranges are set before values so every value fits: hours 0..23, minutes 0..59.
            hourPicker.setMinValue(0);
            hourPicker.setMaxValue(23);
            minutePicker.setMinValue(0);
            minutePicker.setMaxValue(59);
            if (launchType == 987) {
                if (timeDialogOpens == 1) {
                    Calendar calendar = Calendar.getInstance();
                    int hour = calendar.get(Calendar.HOUR_OF_DAY);
                    int minute = calendar.get(Calendar.MINUTE);
                    hourPicker.setValue(hour);
                    minutePicker.setValue(minute);
                } else if (timeDialogOpens > 1) {
                    // alarmHour and alarmMinute hold the time last confirmed with OK, or the one
                    // the screen started with.
                    hourPicker.setValue(alarmHour);
                    minutePicker.setValue(alarmMinute);
                }
            } else if (launchType == 789) {
                if (timeDialogOpens == 1) {
                    // A local lookup by uniqueId shadows the alarmRecord field and reads the
                    // stored time again from the database.
                    AlarmModel alarmRecord = alarmDb.getAlarm(uniqueId);
                    int hour = alarmRecord.getHour();
                    int minute = alarmRecord.getMinute();
                    hourPicker.setValue(hour);
                    minutePicker.setValue(minute);
                } else if (timeDialogOpens > 1) {
                    hourPicker.setValue(alarmHour);
                    minutePicker.setValue(alarmMinute);
                }
            }
        }

        /**
         * Fills the seven day checkboxes, flags and labels. On the 789 path they come from the
         * stored record until the first OK, then from the SATE_* preferences. On the 987 path all
         * boxes start unchecked until the first OK, then come from the preferences unless the last
         * confirmed summary is never. The box listeners keep flags and labels in step; OK or
         * cancel in onClick then commits or restores them.
         */
        private void showRepeatDialog() {
            dialog.setContentView(R.layout.dialog_repeat_alarm);
            monBox = dialog.findViewById(R.id.cb_mon);
            tueBox = dialog.findViewById(R.id.cb_tue);
            wedBox = dialog.findViewById(R.id.cb_wed);
            thurBox = dialog.findViewById(R.id.cb_thur);
            friBox = dialog.findViewById(R.id.cb_fri);
            satBox = dialog.findViewById(R.id.cb_sat);
            sunBox = dialog.findViewById(R.id.cb_sun);
            Button mBtnCancelRepeat = dialog.findViewById(R.id.btn_cancel_dialog_repeat);
            Button mBtnOkeRepeat = dialog.findViewById(R.id.btn_oke_repeat);
            if (launchType == 789) {
                if (repeatOpens == 0) {
                    if (alarmRecord.getRepeatMon() == 1) {
                        repeatMon = 1;
                        monLabel = getDayAbbreviation(Calendar.MONDAY);
                        monBox.setChecked(true);
                    } else {
                        repeatMon = 0;
                        monLabel = "";
                        monBox.setChecked(false);
                    }
                    if (alarmRecord.getRepeatTue() == 1) {
                        repeatTue = 1;
                        tueLabel = getDayAbbreviation(Calendar.TUESDAY);
                        tueBox.setChecked(true);
                    } else {
                        repeatTue = 0;
                        tueLabel = "";
                        tueBox.setChecked(false);
                    }
                    if (alarmRecord.getRepeatWed() == 1) {
                        repeatWed = 1;
                        wedLabel = getDayAbbreviation(Calendar.WEDNESDAY);
                        wedBox.setChecked(true);
                    } else {
                        repeatWed = 0;
                        wedLabel = "";
                        wedBox.setChecked(false);
                    }
                    if (alarmRecord.getRepeatThu() == 1) {
                        repeatThu = 1;
                        thurLabel = getDayAbbreviation(Calendar.THURSDAY);
                        thurBox.setChecked(true);
                    } else {
                        repeatThu = 0;
                        thurLabel = "";
                        thurBox.setChecked(false);
                    }
                    if (alarmRecord.getRepeatFri() == 1) {
                        repeatFri = 1;
                        friLabel = getDayAbbreviation(Calendar.FRIDAY);
                        friBox.setChecked(true);
                    } else {
                        repeatFri = 0;
                        friLabel = "";
                        friBox.setChecked(false);
                    }
                    if (alarmRecord.getRepeatSat() == 1) {
                        repeatSat = 1;
                        satLabel = getDayAbbreviation(Calendar.SATURDAY);
                        satBox.setChecked(true);
                    } else {
                        repeatSat = 0;
                        satLabel = "";
                        satBox.setChecked(false);
                    }
                    if (alarmRecord.getRepeatSun() == 1) {
                        repeatSun = 1;
                        sunLabel = getDayAbbreviation(Calendar.SUNDAY);
                        sunBox.setChecked(true);
                    } else {
                        repeatSun = 0;
                        sunLabel = "";
                        sunBox.setChecked(false);
                    }

                } else if (repeatOpens >= 1) {
                    loadRepeatFromPrefs();
                }
            } else if (launchType == 987) {
                if (repeatOpens == 0) {
                    monBox.setChecked(false);
                    tueBox.setChecked(false);
                    wedBox.setChecked(false);
                    thurBox.setChecked(false);
                    friBox.setChecked(false);
                    satBox.setChecked(false);
                    sunBox.setChecked(false);
                } else if (repeatOpens >= 1 && !repeatText.equals(getString(R.string.never))) {
                    loadRepeatFromPrefs();
                }
            }

            // Each box gets its own listener instance, but any click recomputes all seven days
            // from the boxes.
            monBox.setOnClickListener(new DayCheckListener());
            tueBox.setOnClickListener(new DayCheckListener());
            wedBox.setOnClickListener(new DayCheckListener());
            thurBox.setOnClickListener(new DayCheckListener());
            friBox.setOnClickListener(new DayCheckListener());
            satBox.setOnClickListener(new DayCheckListener());
            sunBox.setOnClickListener(new DayCheckListener());
            mBtnCancelRepeat.setOnClickListener(this);
            mBtnOkeRepeat.setOnClickListener(this);
            dialog.show();
        }

        /**
         * Restores flags, labels and checkboxes from SATE_MON..SATE_SUN, which btn_oke_repeat
         * writes. A missing key reads as 0 and so as an unchosen day. The checkbox fields must
         * already point at the current repeat dialog's views, as they do in both callers.
         */
        private void loadRepeatFromPrefs() {
            if (PrefsHelper.getInt(getActivity(), "SATE_MON", 0) == 1) {
                repeatMon = 1;
                monLabel = getDayAbbreviation(Calendar.MONDAY);
                monBox.setChecked(true);
            } else {
                repeatMon = 0;
                monLabel = "";
                monBox.setChecked(false);
            }
            if (PrefsHelper.getInt(getActivity(), "SATE_TUE", 0) == 1) {
                repeatTue = 1;
                tueLabel = getDayAbbreviation(Calendar.TUESDAY);
                tueBox.setChecked(true);
            } else {
                repeatTue = 0;
                tueLabel = "";
                tueBox.setChecked(false);
            }
            if (PrefsHelper.getInt(getActivity(), "SATE_WED", 0) == 1) {
                repeatWed = 1;
                wedLabel = getDayAbbreviation(Calendar.WEDNESDAY);
                wedBox.setChecked(true);
            } else {
                repeatWed = 0;
                wedLabel = "";
                wedBox.setChecked(false);
            }
            if (PrefsHelper.getInt(getActivity(), "SATE_THU", 0) == 1) {
                repeatThu = 1;
                thurLabel = getDayAbbreviation(Calendar.THURSDAY);
                thurBox.setChecked(true);
            } else {
                repeatThu = 0;
                thurLabel = "";
                thurBox.setChecked(false);
            }
            if (PrefsHelper.getInt(getActivity(), "SATE_FRI", 0) == 1) {
                repeatFri = 1;
                friLabel = getDayAbbreviation(Calendar.FRIDAY);
                friBox.setChecked(true);
            } else {
                repeatFri = 0;
                friLabel = "";
                friBox.setChecked(false);
            }
            if (PrefsHelper.getInt(getActivity(), "SATE_SAT", 0) == 1) {
                repeatSat = 1;
                satLabel = getDayAbbreviation(Calendar.SATURDAY);
                satBox.setChecked(true);
            } else {
                repeatSat = 0;
                satLabel = "";
                satBox.setChecked(false);
            }
            if (PrefsHelper.getInt(getActivity(), "SATE_SUN", 0) == 1) {
                repeatSun = 1;
                sunLabel = getDayAbbreviation(Calendar.SUNDAY);
                sunBox.setChecked(true);
            } else {
                repeatSun = 0;
                sunLabel = "";
                sunBox.setChecked(false);
            }
        }

        /**
         * Three rows pick the source: the system ringtone picker, the music picker, or the bundled
         * loud list. Each sets ringtoneTitle and ringtoneUri, and OK copies the title into the
         * summary.
         */
        private void showRingtoneDialog() {
            dialog.setContentView(R.layout.dialog_ringtone);
            RelativeLayout mRlRing = dialog.findViewById(R.id.rl_ringtone);
            RelativeLayout mRlMusic = dialog.findViewById(R.id.rl_music);
            RelativeLayout mRlLoud = dialog.findViewById(R.id.rl_loud);
            Button mBtnCancelRingtone = dialog.findViewById(R.id.btn_cancel_dialog);
            Button mBtnOkeRingtone = dialog.findViewById(R.id.btn_oke_ring);
            mRlRing.setOnClickListener(this);
            mRlMusic.setOnClickListener(this);
            mRlLoud.setOnClickListener(this);
            mBtnCancelRingtone.setOnClickListener(this);
            mBtnOkeRingtone.setOnClickListener(this);
            dialog.show();
        }

        /**
         * Binds the method dialog's views with ButterKnife after setting its content, then makes
         * one method icon visible. That icon is the stored record's method when a record was
         * found, otherwise methodIndex, the last row picked in this fragment.
         */
        private void showMethodDialog() {
            dialog.setContentView(R.layout.dialog_method_alarm);
            ButterKnife.bind(this, dialog);
            if (alarmRecord != null) {
                if (alarmRecord.getMethodType() == 0) {
                    mBtnDefault.setVisibility(View.VISIBLE);
                } else if (alarmRecord.getMethodType() == 1) {
                    mBtnShake.setVisibility(View.VISIBLE);
                } else if (alarmRecord.getMethodType() == 2) {
                    mBtnMath.setVisibility(View.VISIBLE);
                }
            } else if (methodIndex == 0) {
                mBtnDefault.setVisibility(View.VISIBLE);
            } else if (methodIndex == 1) {
                mBtnShake.setVisibility(View.VISIBLE);
            } else if (methodIndex == 2) {
                mBtnMath.setVisibility(View.VISIBLE);
            }
            mRlDefault.setOnClickListener(this);
            mRlShake.setOnClickListener(this);
            mRlMath.setOnClickListener(this);
            btnCancelMethod.setOnClickListener(this);
            mBtnOkeMethod.setOnClickListener(this);
            dialog.show();
        }

        /**
         * The label field is prefilled with the text last submitted (IS_LABEL) once there has been
         * a submission, or else with the stored label on the 789 path; otherwise it starts as the
         * layout sets it.
         */
        private void showLabelDialog() {
            dialog.setContentView(R.layout.dialog_add_label);
            // A transparent window background lets the layout draw its own.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            final EditText edtLabel = dialog.findViewById(R.id.edt_label);
            if (labelOpens >= 1) {
                String originalLabel = PrefsHelper.getString(getActivity(), "IS_LABEL");
                edtLabel.setText(originalLabel);
            } else if (launchType == 789) {
                edtLabel.setText(alarmRecord.getLabel());
            }

            TextView txtCancel = dialog.findViewById(R.id.txt_cancel);
            TextView txtAdd = dialog.findViewById(R.id.txt_add_label);
            // Cancel only dismisses; labelText and IS_LABEL keep their earlier values.
            txtCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            txtAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The text is counted and saved to IS_LABEL even when empty, but labelText
                    // takes it only when it is not empty; an empty label only shows a hint and
                    // keeps the dialog open.
                    labelOpens++;
                    String text = edtLabel.getText().toString();
                    PrefsHelper.putString(getActivity(), "IS_LABEL", text);
                    if (TextUtils.isEmpty(text)) {
                        ToastHelper.showToast(getActivity(), R.string.request_add_label);
                    } else {
                        labelText = text;
                        setSummaryText(labelText, labelPref);
                        dialog.dismiss();
                    }
                }
            });

            dialog.show();
        }

        /**
         * Hides the ringtone dialog and opens a second Dialog listing loudList; tapping an item
         * plays it through onLoudSelected. Both of its buttons stop the preview and bring the
         * ringtone dialog back. Cancel resets title and URI to the system default (987) or the
         * stored ones (789); OK turns the last previewed resource into an android.resource URI.
         */
        private void showLoudDialog() {
            dialog.dismiss();
            final Dialog loudDialog = new Dialog(getActivity());
            loudDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loudDialog.setContentView(R.layout.dialog_ringtone_loud);
            RecyclerView mRvRingtone = loudDialog.findViewById(R.id.rv_loud);
            // loudList is not modified after buildLoudList, so the fixed-size hint holds.
            mRvRingtone.setHasFixedSize(true);
            mRvRingtone.setLayoutManager(new LinearLayoutManager(getActivity()));
            LoudAdapter mAdapter = new LoudAdapter(getActivity(), loudList);
            mRvRingtone.setAdapter(mAdapter);
            mAdapter.setItemClickListener(this);
            Button mBtnCancelLouds = loudDialog.findViewById(R.id.btn_cancel_dialog_loud);
            Button mBtnOkeLouds = loudDialog.findViewById(R.id.btn_oke_loud);
            mBtnCancelLouds.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loudDialog.dismiss();
                    dialog.show();
                    // stop leaves the player allocated; the next preview or onDestroy releases it.
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                    }
                    if (launchType == 987) {
                        Uri default_ringtone_uri = RingtoneManager.getActualDefaultRingtoneUri(getActivity(),
                                RingtoneManager.TYPE_RINGTONE);
                        Ringtone defRingtone = RingtoneManager.getRingtone(getActivity(), default_ringtone_uri);
                        ringtoneTitle = defRingtone.getTitle(getActivity());
                        // The title comes from the resolved default ringtone, but the stored URI
                        // is the settings alias for the default, which resolves to whatever the
                        // default is when it plays.
                        ringtoneUri = Settings.System.DEFAULT_RINGTONE_URI.toString();
                    } else if (launchType == 789) {
                        ringtoneTitle = alarmRecord.getRingtoneTitle();
                        ringtoneUri = alarmRecord.getRingtoneUri();
                    }
                }
            });

            mBtnOkeLouds.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loudDialog.dismiss();
                    dialog.show();
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                    }
                    applySelectedRingtone();
                }
            });
            loudDialog.show();
        }

        /**
         * Titles are fixed strings paired with raw resources; the order here is the order of
         * positions passed to onLoudSelected.
         */
        private void buildLoudList() {
            loudList = new ArrayList<>();
            loudList.add(new LoudRingtoneItem("Ringtone 1", R.raw.loud1));
            loudList.add(new LoudRingtoneItem("Ringtone 2", R.raw.loud2));
            loudList.add(new LoudRingtoneItem("Ringtone 3", R.raw.loud3));
            loudList.add(new LoudRingtoneItem("Ringtone 4", R.raw.loud4));
            loudList.add(new LoudRingtoneItem("Ringtone 5", R.raw.loud5));
            loudList.add(new LoudRingtoneItem("Ringtone 6", R.raw.loud6));
            loudList.add(new LoudRingtoneItem("Ringtone 7", R.raw.loud7));
            loudList.add(new LoudRingtoneItem("Ringtone 8", R.raw.loud8));
        }

        private void playPreview(int loudPreView) {
            // Any running preview is stopped and released before a new player starts, so only one
            // plays.
            // Looping keeps it sounding until a button of the list dialog or onDestroy stops it.
            if (mediaPlayer == null) {
                // MediaPlayer.create returns a prepared player, so start can follow directly.
                mediaPlayer = MediaPlayer.create(getActivity(), loudPreView);
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            } else {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = MediaPlayer.create(getActivity(), loudPreView);
                mediaPlayer.setLooping(true);
                mediaPlayer.start();
            }
        }
        //endregion

        //region implement onClick listener's and actions
        @Override
        public void onClick(View v) {
            // One handler for the buttons of every dialog built on the shared Dialog, so view ids
            // must not clash across those layouts. btn_cancel_dialog, shared by the time and
            // ringtone dialogs, is handled as a plain dismiss.
            switch (v.getId()) {
                // Picking default takes effect on methodType at once; the summary changes only
                // when OK is pressed.
                case R.id.rl_method_default:
                    methodType = 0;
                    methodIndex = 0;
                    hideMethodIcons();
                    mBtnDefault.setVisibility(View.VISIBLE);
                    methodText = getString(R.string.alarm_method_set);
                    break;
                // Shake and math set methodType, close the dialog and open their own fragment; the
                // dialog comes back when that fragment posts its event.
                case R.id.rl_method_shake:
                    methodType = 1;
                    methodIndex = 1;
                    launchShake();
                    break;
                case R.id.rl_method_math:
                    methodType = 2;
                    methodIndex = 2;
                    launchMath();
                    break;
                // Cancel sets methodIndex to 0 and methodType to the stored method (789) or 0.
                // methodText keeps whatever row was picked last.
                case R.id.btn_cancel_method:
                    dialog.dismiss();
                    methodIndex = 0;
                    if (launchType == 789) {
                        methodType = alarmRecord.getMethodType();
                    } else {
                        methodType = 0;
                    }
                    break;
                case R.id.btn_oke_method:
                    dialog.dismiss();
                    // Shows the text of the last picked row, or the loaded summary if no row was
                    // picked.
                    setSummaryText(methodText, methodPref);
                    break;
                case R.id.btn_cancel_dialog_repeat:
                    // Restores the day flags last confirmed with OK (the SATE_* values), or
                    // before any confirmation those of the record, or clears them.
                    if (repeatOpens >= 1) {
                        loadRepeatFromPrefs();
                    } else if (launchType == 789) {
                        repeatMon = alarmRecord.getRepeatMon();
                        repeatTue = alarmRecord.getRepeatTue();
                        repeatWed = alarmRecord.getRepeatWed();
                        repeatThu = alarmRecord.getRepeatThu();
                        repeatFri = alarmRecord.getRepeatFri();
                        repeatSat = alarmRecord.getRepeatSat();
                        repeatSun = alarmRecord.getRepeatSun();
                    } else if (launchType == 987) {
                        repeatMon = 0;
                        repeatTue = 0;
                        repeatWed = 0;
                        repeatThu = 0;
                        repeatFri = 0;
                        repeatSat = 0;
                        repeatSun = 0;
                    }
                    dialog.dismiss();
                    break;
                // OK saves the seven flags to the SATE_* preferences and counts the confirmation,
                // then derives repeatText from the seven labels. All chosen gives everyday, none
                // gives never, exactly one gives that day's name, and any other mix is joined with
                // commas. repeatEveryday is 1 only in the all-days case.
                case R.id.btn_oke_repeat:
                    repeatOpens++;
                    PrefsHelper.putInt(getActivity(), "SATE_MON", repeatMon);
                    PrefsHelper.putInt(getActivity(), "SATE_TUE", repeatTue);
                    PrefsHelper.putInt(getActivity(), "SATE_WED", repeatWed);
                    PrefsHelper.putInt(getActivity(), "SATE_THU", repeatThu);
                    PrefsHelper.putInt(getActivity(), "SATE_FRI", repeatFri);
                    PrefsHelper.putInt(getActivity(), "SATE_SAT", repeatSat);
                    PrefsHelper.putInt(getActivity(), "SATE_SUN", repeatSun);
                    dialog.dismiss();
                    if (!TextUtils.isEmpty(monLabel) && !TextUtils.isEmpty(tueLabel)
                            && !TextUtils.isEmpty(wedLabel) && !TextUtils.isEmpty(thurLabel)
                            && !TextUtils.isEmpty(friLabel) && !TextUtils.isEmpty(satLabel)
                            && !TextUtils.isEmpty(sunLabel)) {
                        repeatEveryday = 1;
                        repeatEnabled = 1;
                        repeatText = getString(R.string.everyday);
                    } else if (TextUtils.isEmpty(monLabel) && TextUtils.isEmpty(tueLabel)
                            && TextUtils.isEmpty(wedLabel) && TextUtils.isEmpty(thurLabel)
                            && TextUtils.isEmpty(friLabel) && TextUtils.isEmpty(satLabel)
                            && TextUtils.isEmpty(sunLabel)) {
                        // With no day chosen, repeatEnabled 0 sends okeAlarmSet to the one-shot
                        // path.
                        repeatText = getString(R.string.never);
                        repeatEveryday = 0;
                        repeatEnabled = 0;
                    } else if (!TextUtils.isEmpty(monLabel) && TextUtils.isEmpty(tueLabel)
                            && TextUtils.isEmpty(wedLabel) && TextUtils.isEmpty(thurLabel)
                            && TextUtils.isEmpty(friLabel) && TextUtils.isEmpty(satLabel)
                            && TextUtils.isEmpty(sunLabel)) {
                        repeatText = getString(R.string.mon);
                        repeatEnabled = 1;
                        repeatEveryday = 0;
                    } else if (TextUtils.isEmpty(monLabel) && !TextUtils.isEmpty(tueLabel)
                            && TextUtils.isEmpty(wedLabel) && TextUtils.isEmpty(thurLabel)
                            && TextUtils.isEmpty(friLabel) && TextUtils.isEmpty(satLabel)
                            && TextUtils.isEmpty(sunLabel)) {
                        repeatText = getString(R.string.tue);
                        repeatEnabled = 1;
                        repeatEveryday = 0;
                    } else if (TextUtils.isEmpty(monLabel) && TextUtils.isEmpty(tueLabel)
                            && !TextUtils.isEmpty(wedLabel) && TextUtils.isEmpty(thurLabel)
                            && TextUtils.isEmpty(friLabel) && TextUtils.isEmpty(satLabel)
                            && TextUtils.isEmpty(sunLabel)) {
                        repeatText = getString(R.string.wed);
                        repeatEnabled = 1;
                        repeatEveryday = 0;
                    } else if (TextUtils.isEmpty(monLabel) && TextUtils.isEmpty(tueLabel)
                            && TextUtils.isEmpty(wedLabel) && !TextUtils.isEmpty(thurLabel)
                            && TextUtils.isEmpty(friLabel) && TextUtils.isEmpty(satLabel)
                            && TextUtils.isEmpty(sunLabel)) {
                        repeatText = getString(R.string.thur);
                        repeatEnabled = 1;
                        repeatEveryday = 0;
                    } else if (TextUtils.isEmpty(monLabel) && TextUtils.isEmpty(tueLabel)
                            && TextUtils.isEmpty(wedLabel) && TextUtils.isEmpty(thurLabel)
                            && !TextUtils.isEmpty(friLabel) && TextUtils.isEmpty(satLabel)
                            && TextUtils.isEmpty(sunLabel)) {
                        repeatText = getString(R.string.fri);
                        repeatEnabled = 1;
                        repeatEveryday = 0;
                    } else if (TextUtils.isEmpty(monLabel) && TextUtils.isEmpty(tueLabel)
                            && TextUtils.isEmpty(wedLabel) && TextUtils.isEmpty(thurLabel)
                            && TextUtils.isEmpty(friLabel) && !TextUtils.isEmpty(satLabel)
                            && TextUtils.isEmpty(sunLabel)) {
                        repeatText = getString(R.string.sat);
                        repeatEnabled = 1;
                        repeatEveryday = 0;
                    } else if (TextUtils.isEmpty(monLabel) && TextUtils.isEmpty(tueLabel)
                            && TextUtils.isEmpty(wedLabel) && TextUtils.isEmpty(thurLabel)
                            && TextUtils.isEmpty(friLabel) && TextUtils.isEmpty(satLabel)
                            && !TextUtils.isEmpty(sunLabel)) {
                        repeatText = getString(R.string.sun);
                        repeatEnabled = 1;
                        repeatEveryday = 0;
                    } else {
                        repeatEnabled = 1;
                        repeatEveryday = 0;
                        // Joins all seven labels with commas, collapses runs of commas from
                        // longest to shortest, then trims the ends. E.g. only Tue and Fri in an
                        // English locale: ",Tue,,,Fri,," becomes ",Tue,Fri,,", then ",Tue,Fri,",
                        // and trimming both ends gives "Tue,Fri". Mon and Sun only: "Mon,,,,,,Sun"
                        // becomes "Mon,,Sun", then "Mon,Sun".
                        String repeat = monLabel + "," + tueLabel + "," + wedLabel + "," + thurLabel
                                + "," + friLabel + "," + satLabel + "," + sunLabel;
                        repeat = repeat.replaceAll(",,,,,", ",");
                        repeat = repeat.replaceAll(",,,,", ",");
                        repeat = repeat.replaceAll(",,,", ",");
                        repeat = repeat.replaceAll(",,", ",");
                        if (repeat.endsWith(",") && repeat.startsWith(",")) {
                            repeatText = repeat.substring(1, repeat.lastIndexOf(","));
                        } else if (repeat.startsWith(",")) {
                            repeatText = repeat.substring(1);
                        } else if (repeat.endsWith(",")) {
                            repeatText = repeat.substring(0, repeat.lastIndexOf(","));
                        } else {
                            repeatText = repeat;
                        }
                    }
                    setSummaryText(repeatText, repeatPref);
                    break;
                // Opens the system ringtone picker with silent hidden and nothing preselected. The
                // result returns in onActivityResult under request code 169.
                case R.id.rl_ringtone: {
                    Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Tone");
                    intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, (Uri) null);
                    startActivityForResult(intent, 169);
                    break;
                }
                // The music picker reports through the listener, which sets the title and URI; a
                // null URI is stored as the literal defaultTone. The ringtone dialog is not
                // dismissed here, so its OK still updates the summary.
                case R.id.rl_music: {
                    MusicPickerDialog.MusicPickerBuilder builder = new MusicPickerDialog.MusicPickerBuilder(getActivity(), getActivity().getFragmentManager());
                    builder.setRequestCode(3746);
                    builder.setShowDefault(true);
                    builder.setTitle(getString(R.string.set_ringtone));
                    builder.setCancelText(getString(R.string.cancel));
                    builder.setListener(new MusicPickListener() {
                        @Override
                        public void onMusicPicked(String rTitle, Uri uri) {
                            Ringtone ringTone = RingtoneManager.getRingtone(getActivity(), uri);
                            ringtoneTitle = String.valueOf(ringTone.getTitle(getActivity()));
                            ringTone.stop();
                            if (uri != null) {
                                ringtoneUri = uri.toString();
                            } else {
                                ringtoneUri = "defaultTone";
                            }
                        }
                    });
                    builder.show();
                    break;
                }
                case R.id.rl_loud:
                    showLoudDialog();
                    break;
                case R.id.btn_cancel_dialog:
                    dialog.dismiss();
                    break;
                // ringtoneTitle holds whatever source set it last, or the loaded title if no
                // source was used.
                case R.id.btn_oke_ring:
                    dialog.dismiss();
                    setSummaryText(ringtoneTitle, ringtonePref);
                    break;
                // The picker values become the alarm time only on OK; cancel leaves alarmHour and
                // alarmMinute as they were.
                case R.id.btn_oke_time:
                    dialog.dismiss();
                    alarmHour = hourPicker.getValue();
                    alarmMinute = minutePicker.getValue();
                    // Zero padded for display: 7 and 5 give "07:05".
                    String hour = String.format("%02d", hourPicker.getValue());
                    String min = String.format("%02d", minutePicker.getValue());
                    //put summary
                    setSummaryText(hour + ":" + min, timePref);
                    break;
            }
        }
        //endregion

        //region eventbus method's
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void eventFromShake(IdHolder idHolder) {
            // Runs on the main thread while the fragment is registered. It reopens the shared
            // Dialog with the content it last had, and the event's value becomes shakeCount.
            dialog.show();
            shakeCount = idHolder.getValue();
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void eventFromMath(MathEventMessage eventMessage) {
            // Stores level and times from the math screen and sets mathSelection to 3. launchMath
            // increments that before sending it as SELECTED, so the next math pick sends 4.
            dialog.show();
            mathLevel = eventMessage.getLevel();
            mathTimes = eventMessage.getTimes();
            mathSelection = 3;
        }
        //endregion

        //region override method's onActivityResult
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent intent) {
            // Other results and request codes are ignored. A missing intent or
            // ringtone throws NullPointerException before ringtoneTitle and ringtoneUri change; it
            // is caught and a toast is shown.
            if (resultCode == Activity.RESULT_OK && requestCode == 169) {
                try {
                    Uri uri = intent.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                    Ringtone ringTone = RingtoneManager.getRingtone(getActivity(), uri);
                    ringtoneTitle = ringTone.getTitle(getActivity());
                    ringTone.stop();
                    if (uri != null) {
                        ringtoneUri = uri.toString();
                    } else {
                        ringtoneUri = "defaultTone";
                    }
                } catch (NullPointerException e) {
                    ToastHelper.showToast(getActivity(), "No selection made.");
                }
            }
        }
        //endregion

        //region switching fragments
        private void launchShake() {
            // Icons are hidden and only the shake icon is made visible, so the method dialog shows
            // shake as chosen when the event reopens it.
            hideMethodIcons();
            dialog.dismiss();
            mBtnShake.setVisibility(View.VISIBLE);
            methodText = getString(R.string.shake);
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            ShakeFragment shakeFragment = ShakeFragment.newInstance();
            Bundle bundle = new Bundle();
            // The shake fragment gets the launch type and uniqueId. The transaction goes on the
            // back stack, so back pops it.
            bundle.putInt("type_alarm", launchType);
            bundle.putInt("unique_id", uniqueId);
            shakeFragment.setArguments(bundle);
            transaction.replace(R.id.main_content, shakeFragment);
            transaction.addToBackStack("");
            transaction.commit();
        }

        private void launchMath() {
            // Counts math picks; the count, or 4 after an event has set it to 3, is passed to the
            // math fragment as SELECTED.
            mathSelection++;
            hideMethodIcons();
            dialog.dismiss();
            mBtnMath.setVisibility(View.VISIBLE);
            methodText = getString(R.string.math);
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            MathFragment mathFragment = MathFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putInt("type_alarm", launchType);
            bundle.putInt("unique_id", uniqueId);
            bundle.putInt("SELECTED", mathSelection);
            mathFragment.setArguments(bundle);
            transaction.replace(R.id.main_content, mathFragment);
            transaction.addToBackStack("");
            transaction.commit();
        }
        //endregion

        @Override
        public void onStop() {
            super.onStop();
            // Matches register in onStart; events posted while the fragment is stopped do not
            // reach it.
            EventBus.getDefault().unregister(this);
        }


        @Override
        public void onDestroy() {
            super.onDestroy();
            // Closes the shared Dialog and releases any preview player, so neither outlives the
            // fragment.
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

        //region load values from database
        private void loadAlarmState() {
            // 987 path: start from the current clock time, the default method, never repeating and
            // the system default ringtone, and show them as summaries. The label summary stays as
            // the XML sets it.
            if (launchType == 987) {
                Calendar calendar = Calendar.getInstance();
                String time = String.format("%02d", calendar.get(Calendar.HOUR_OF_DAY))
                        + ":" + String.format("%02d", calendar.get(Calendar.MINUTE));
                alarmHour = calendar.get(Calendar.HOUR_OF_DAY);
                alarmMinute = calendar.get(Calendar.MINUTE);
                methodText = getString(R.string.alarm_method_set);
                repeatText = getString(R.string.never);
                Uri default_ringtone_uri = RingtoneManager.getActualDefaultRingtoneUri(getActivity(),
                        RingtoneManager.TYPE_RINGTONE);
                Ringtone defRingtone = RingtoneManager.getRingtone(getActivity(), default_ringtone_uri);
                ringtoneTitle = defRingtone.getTitle(getActivity());
                ringtoneUri = Settings.System.DEFAULT_RINGTONE_URI.toString();
                setSummaryText(ringtoneTitle, ringtonePref);
                setSummaryText(methodText, methodPref);
                setSummaryText(repeatText, repeatPref);
                setSummaryText(time, timePref);
                // Titles are recoloured white on both paths; summaries get color_summary through
                // setSummaryText.
                colorTitle(timePref);
                colorTitle(repeatPref);
                colorTitle(ringtonePref);
                colorTitle(vibratePref);
                colorTitle(methodPref);
                colorTitle(labelPref);
            } else if (launchType == 789) {
                // 789 path: copy every stored setting into the statics and day labels, so that OK
                // without opening any dialog saves and reschedules the same alarm.
                alarmHour = alarmRecord.getHour();
                alarmMinute = alarmRecord.getMinute();
                String time = String.format("%02d", alarmHour) + ":"
                        + String.format("%02d", alarmMinute);
                methodType = alarmRecord.getMethodType();
                // The stored method picks the summary: 0 default, 1 shake, 2 math.
                if (methodType == 0) {
                    methodText = getString(R.string.alarm_method_set);
                } else if (methodType == 1) {
                    methodText = getString(R.string.shake);
                } else if (methodType == 2) {
                    methodText = getString(R.string.math);
                }
                ringtoneTitle = alarmRecord.getRingtoneTitle();
                mathLevel = alarmRecord.getMathLevel();
                mathTimes = alarmRecord.getMathTimes();
                shakeCount = alarmRecord.getShakeCount();
                if (alarmRecord.getRepeatMon() == 1) {
                    monLabel = getDayAbbreviation(Calendar.MONDAY);
                    repeatMon = 1;
                } else {
                    monLabel = "";
                    repeatMon = 0;
                }
                if (alarmRecord.getRepeatTue() == 1) {
                    tueLabel = getDayAbbreviation(Calendar.TUESDAY);
                    repeatTue = 1;
                } else {
                    tueLabel = "";
                    repeatTue = 0;
                }
                if (alarmRecord.getRepeatWed() == 1) {
                    wedLabel = getDayAbbreviation(Calendar.WEDNESDAY);
                    repeatWed = 1;
                } else {
                    wedLabel = "";
                    repeatWed = 0;
                }
                if (alarmRecord.getRepeatThu() == 1) {
                    thurLabel = getDayAbbreviation(Calendar.THURSDAY);
                    repeatThu = 1;
                } else {
                    thurLabel = "";
                    repeatThu = 0;
                }
                if (alarmRecord.getRepeatFri() == 1) {
                    friLabel = getDayAbbreviation(Calendar.FRIDAY);
                    repeatFri = 1;
                } else {
                    friLabel = "";
                    repeatFri = 0;
                }
                if (alarmRecord.getRepeatSat() == 1) {
                    satLabel = getDayAbbreviation(Calendar.SATURDAY);
                    repeatSat = 1;
                } else {
                    satLabel = "";
                    repeatSat = 0;
                }
                if (alarmRecord.getRepeatSun() == 1) {
                    sunLabel = getDayAbbreviation(Calendar.SUNDAY);
                    repeatSun = 1;
                } else {
                    sunLabel = "";
                    repeatSun = 0;
                }

                // The summary follows the stored flags: everyday first, then repeat off as never,
                // then a single day by name, else a comma list built the same way as in
                // btn_oke_repeat.
                if (alarmRecord.getRepeatEveryday() == 1) {
                    repeatText = getString(R.string.everyday);
                    repeatEveryday = 1;
                    repeatEnabled = 1;
                } else if (alarmRecord.getRepeatEnabled() == 0) {
                    repeatText = getString(R.string.never);
                    repeatEnabled = 0;
                } else if (alarmRecord.getRepeatMon() == 1 && alarmRecord.getRepeatTue() == 0
                        && alarmRecord.getRepeatWed() == 0 && alarmRecord.getRepeatThu() == 0
                        && alarmRecord.getRepeatFri() == 0 && alarmRecord.getRepeatSat() == 0
                        && alarmRecord.getRepeatSun() == 0) {
                    repeatText = getString(R.string.mon);
                    repeatEnabled = 1;
                } else if (alarmRecord.getRepeatMon() == 0 && alarmRecord.getRepeatTue() == 1
                        && alarmRecord.getRepeatWed() == 0 && alarmRecord.getRepeatThu() == 0
                        && alarmRecord.getRepeatFri() == 0 && alarmRecord.getRepeatSat() == 0
                        && alarmRecord.getRepeatSun() == 0) {
                    repeatText = getString(R.string.tue);
                    repeatEnabled = 1;
                } else if (alarmRecord.getRepeatMon() == 0 && alarmRecord.getRepeatTue() == 0
                        && alarmRecord.getRepeatWed() == 1 && alarmRecord.getRepeatThu() == 0
                        && alarmRecord.getRepeatFri() == 0 && alarmRecord.getRepeatSat() == 0
                        && alarmRecord.getRepeatSun() == 0) {
                    repeatText = getString(R.string.wed);
                    repeatEnabled = 1;
                    repeatEveryday = 0;
                } else if (alarmRecord.getRepeatMon() == 0 && alarmRecord.getRepeatTue() == 0
                        && alarmRecord.getRepeatWed() == 0 && alarmRecord.getRepeatThu() == 1
                        && alarmRecord.getRepeatFri() == 0 && alarmRecord.getRepeatSat() == 0
                        && alarmRecord.getRepeatSun() == 0) {
                    repeatText = getString(R.string.thur);
                    repeatEnabled = 1;
                    repeatEveryday = 0;
                } else if (alarmRecord.getRepeatMon() == 0 && alarmRecord.getRepeatTue() == 0
                        && alarmRecord.getRepeatWed() == 0 && alarmRecord.getRepeatThu() == 0
                        && alarmRecord.getRepeatFri() == 1 && alarmRecord.getRepeatSat() == 0
                        && alarmRecord.getRepeatSun() == 0) {
                    repeatText = getString(R.string.fri);
                    repeatEnabled = 1;
                    repeatEveryday = 0;
                } else if (alarmRecord.getRepeatMon() == 0 && alarmRecord.getRepeatTue() == 0
                        && alarmRecord.getRepeatWed() == 0 && alarmRecord.getRepeatThu() == 0
                        && alarmRecord.getRepeatFri() == 0 && alarmRecord.getRepeatSat() == 1
                        && alarmRecord.getRepeatSun() == 0) {
                    repeatText = getString(R.string.sat);
                    repeatEnabled = 1;
                    repeatEveryday = 0;
                } else if (alarmRecord.getRepeatMon() == 0 && alarmRecord.getRepeatTue() == 0
                        && alarmRecord.getRepeatWed() == 0 && alarmRecord.getRepeatThu() == 0
                        && alarmRecord.getRepeatFri() == 0 && alarmRecord.getRepeatSat() == 0
                        && alarmRecord.getRepeatSun() == 1) {
                    repeatText = getString(R.string.sun);
                    repeatEnabled = 1;
                    repeatEveryday = 0;
                } else {
                    repeatEnabled = 1;
                    repeatEveryday = 0;
                    String repeat = monLabel + "," + tueLabel + "," + wedLabel + "," + thurLabel
                            + "," + friLabel + "," + satLabel + "," + sunLabel;
                    repeat = repeat.replaceAll(",,,,,", ",");
                    repeat = repeat.replaceAll(",,,,", ",");
                    repeat = repeat.replaceAll(",,,", ",");
                    repeat = repeat.replaceAll(",,", ",");
                    if (repeat.endsWith(",") && repeat.startsWith(",")) {
                        repeatText = repeat.substring(1, repeat.lastIndexOf(","));
                    } else if (repeat.startsWith(",")) {
                        repeatText = repeat.substring(1);
                    } else if (repeat.endsWith(",")) {
                        repeatText = repeat.substring(0, repeat.lastIndexOf(","));
                    } else {
                        repeatText = repeat;
                    }
                }
                // ringtoneUri and labelText are copied last. The label summary is set on this path
                // only.
                ringtoneUri = alarmRecord.getRingtoneUri();
                labelText = alarmRecord.getLabel();
                setSummaryText(ringtoneTitle, ringtonePref);
                setSummaryText(methodText, methodPref);
                setSummaryText(repeatText, repeatPref);
                setSummaryText(time, timePref);
                setSummaryText(labelText, labelPref);
                colorTitle(timePref);
                colorTitle(repeatPref);
                colorTitle(ringtonePref);
                colorTitle(vibratePref);
                colorTitle(methodPref);
                colorTitle(labelPref);
            }
        }
        //endregion

        //region custom functions

        /**
         * ẩn các biểu tượng lựa chọn phương thức tắt báo thức
         */
        private void hideMethodIcons() {
            // Needs the ButterKnife fields already bound to the method dialog; callers then make
            // the chosen icon visible.
            mBtnDefault.setVisibility(View.GONE);
            mBtnShake.setVisibility(View.GONE);
            mBtnMath.setVisibility(View.GONE);
        }

        /**
         * setup mô tả text cho prefer
         */
        private void setSummaryText(String summaryText, Preference prefer) {
            // The span runs from 0 to the text's length, so the whole summary takes color_summary.
            Spannable summary = new SpannableString(summaryText);
            summary.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_summary)), 0,
                    summary.length(), 0);
            prefer.setSummary(summary);
        }

        /**
         * Tô màu tiêu đề cho các prefer
         */
        private void colorTitle(Preference preference) {
            // Rebuilds the title as a span coloured white over its full length; the preference
            // must already have a title.
            Spannable titleRepeat = new SpannableString(preference.getTitle().toString());
            titleRepeat.setSpan(new ForegroundColorSpan(Color.WHITE), 0,
                    titleRepeat.length(), 0);
            preference.setTitle(titleRepeat);
        }

        @Override
        public void onLoudSelected(int pos) {
            // Called by the adapter with a list position. The tone is previewed at once and its
            // resource id kept for applySelectedRingtone. The title is set now and shown when the
            // ringtone dialog's OK is pressed.
            loudResId = loudList.get(pos).getResId();
            playPreview(loudResId);
            ringtoneTitle = loudList.get(pos).getTitle();
        }

        private void applySelectedRingtone() {
            Uri ringTone = Uri.parse("android.resource://" + getActivity().getPackageName() + "/" + loudResId);
            RingtoneManager.getRingtone(getActivity(), ringTone).stop();
            if (ringTone != null) {
                ringtoneUri = ringTone.toString();
            } else {
                ringtoneUri = "defaultTone";
            }
        }
        //endregion

        //region DayCheckListener
        class DayCheckListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                // Whichever box was clicked, all seven are read, so flags and labels mirror the
                // checkboxes after every click. A checked day gets flag 1 and its EEE
                // abbreviation; an unchecked day gets 0 and an empty label.
                if (monBox.isChecked()) {
                    monLabel = getDayAbbreviation(Calendar.MONDAY);
                    repeatMon = 1;
                } else {
                    monLabel = "";
                    repeatMon = 0;
                }
                if (tueBox.isChecked()) {
                    tueLabel = getDayAbbreviation(Calendar.TUESDAY);
                    repeatTue = 1;
                } else {
                    tueLabel = "";
                    repeatTue = 0;
                }
                if (wedBox.isChecked()) {
                    wedLabel = getDayAbbreviation(Calendar.WEDNESDAY);
                    repeatWed = 1;
                } else {
                    wedLabel = "";
                    repeatWed = 0;
                }
                if (thurBox.isChecked()) {
                    thurLabel = getDayAbbreviation(Calendar.THURSDAY);
                    repeatThu = 1;
                } else {
                    thurLabel = "";
                    repeatThu = 0;
                }
                if (friBox.isChecked()) {
                    friLabel = getDayAbbreviation(Calendar.FRIDAY);
                    repeatFri = 1;
                } else {
                    friLabel = "";
                    repeatFri = 0;
                }
                if (satBox.isChecked()) {
                    satLabel = getDayAbbreviation(Calendar.SATURDAY);
                    repeatSat = 1;
                } else {
                    satLabel = "";
                    repeatSat = 0;
                }
                if (sunBox.isChecked()) {
                    sunLabel = getDayAbbreviation(Calendar.SUNDAY);
                    repeatSun = 1;
                } else {
                    sunLabel = "";
                    repeatSun = 0;
                }
            }
        }
        //endregion
    }

}
