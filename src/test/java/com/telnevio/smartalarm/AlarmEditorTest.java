/*
 * Robolectric tests that drive the editor the way a user does. The launcher's add button or first
 * row opens AlarmSetActivity from the intent the launcher started. Preference listeners open the
 * dialogs, and clicks on dialog views change the settings. After the editor's OK button, each test
 * reads the saved rows back through AlarmDatabase and the scheduled alarms through TestDevice, and
 * checks the row's values and the request codes left pending.
 */
package com.telnevio.smartalarm;

import static com.telnevio.smartalarm.TestDevice.click;
import static com.telnevio.smartalarm.TestDevice.insertAlarm;
import static com.telnevio.smartalarm.TestDevice.pendingCodes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telnevio.smartalarm.activity.AlarmSetActivity;
import com.telnevio.smartalarm.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import unnamed.AlarmDatabase;
import unnamed.AlarmModel;
import unnamed.AlarmScheduler;
import unnamed.PrefsHelper;

/**
 * Jobs 3-7: adding, editing and deleting an alarm in the editor, with its shake and math settings.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmEditorTest {
    /**
     * As a field initializer it runs again for every test, because JUnit makes a new instance per
     * test method.
     */
    private final Context context = TestDevice.setUp();

    private AlarmSetActivity openNewAlarm() {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(launcher.findViewById(R.id.btn_add_alarm));
        // Robolectric records the started intent instead of launching it, so the editor is built
        // from that intent to carry its extras.
        return Robolectric.buildActivity(AlarmSetActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
    }

    // Taps the first row of the launcher's list, as a user editing that alarm does.
    private AlarmSetActivity openFirstAlarm() {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = launcher.findViewById(R.id.rv_alarm);
        // Row 0 exists only once setup has laid out the list and at least one alarm is stored.
        click(list.findViewHolderForAdapterPosition(0).itemView);
        return Robolectric.buildActivity(AlarmSetActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
    }

    private static PreferenceFragment settings(AlarmSetActivity editor) {
        return (PreferenceFragment) editor.getFragmentManager().findFragmentById(R.id.main_set_alarm);
    }

    /**
     * Calls the click listener directly and takes the most recent dialog as the one it opened.
     */
    private static Dialog clickPreference(AlarmSetActivity editor, String key) {
        Preference preference = settings(editor).findPreference(key);
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
        return ShadowDialog.getLatestDialog();
    }

    private static void setTime(AlarmSetActivity editor, int hour, int minute) {
        Dialog dialog = clickPreference(editor, "pref_time_set");
        ((NumberPicker) dialog.findViewById(R.id.time_hour)).setValue(hour);
        ((NumberPicker) dialog.findViewById(R.id.time_minute)).setValue(minute);
        click(dialog.findViewById(R.id.btn_oke_time));
    }

    private List<AlarmModel> alarms() {
        return new AlarmDatabase(context).getAllAlarms();
    }

    @Test
    public void newOneShotAlarmIsStoredAndPendingAtItsTime() {
        AlarmSetActivity editor = openNewAlarm();
        setTime(editor, 7, 30);
        click(editor.findViewById(R.id.btn_oke_alarm_set));

        AlarmModel alarm = alarms().get(0);
        // The order is hour, minute, repeat, state: a one-shot alarm has repeat 0 and is saved
        // switched on.
        assertEquals(Arrays.asList(7, 30, 0, 1), Arrays.asList(alarm.getHour(), alarm.getMinute(), alarm.getRepeat(), alarm.getState()));
        // Only one pending alarm exists, the receiver one keyed on the alarm's id.
        assertEquals(Collections.singleton(".receiver.AlarmReceiverTwo#" + alarm.getId()), pendingCodes());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(TestDevice.scheduledAlarms().get(0).triggerAtTime);
        // Only hour and minute are compared, because the day depends on the clock when the test
        // runs.
        assertEquals(Arrays.asList(7, 30), Arrays.asList(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)));
    }

    @Test
    public void weeklyAlarmGetsOneWeeklyServiceAlarmPerCheckedDay() {
        AlarmSetActivity editor = openNewAlarm();
        Dialog repeat = clickPreference(editor, "pref_repeat");
        click(repeat.findViewById(R.id.cb_mon));
        click(repeat.findViewById(R.id.cb_wed));
        click(repeat.findViewById(R.id.btn_oke_repeat));
        // The summary is the short names of the checked days, joined by a comma.
        assertEquals(formatDay(Calendar.MONDAY) + "," + formatDay(Calendar.WEDNESDAY),
                settings(editor).findPreference("pref_repeat").getSummary().toString());
        // Cancel in a reopened dialog keeps the days just confirmed.
        click(clickPreference(editor, "pref_repeat").findViewById(R.id.btn_cancel_dialog_repeat));
        click(editor.findViewById(R.id.btn_oke_alarm_set));

        AlarmModel alarm = alarms().get(0);
        assertEquals(Arrays.asList(1, 1, 0, 1), Arrays.asList(alarm.getRepeat(), alarm.getMonday(), alarm.getTuesday(), alarm.getWednesday()));
        int base = alarm.getId();
        // Monday is 2 and Wednesday 4, so an id of 5000 gives codes 5002 and 5004.
        assertEquals(new HashSet<>(Arrays.asList(".service.AlarmByService#" + (base + Calendar.MONDAY),
                ".service.AlarmByService#" + (base + Calendar.WEDNESDAY))), pendingCodes());
        for (ShadowAlarmManager.ScheduledAlarm pending : TestDevice.scheduledAlarms()) {
            // Each alarm repeats weekly: 7 × 24 × 60 × 60 × 1000 = 604800000 ms.
            assertEquals(7L * 24 * 60 * 60 * 1000, pending.interval);
        }
    }

    /**
     * Sets the weekday on today's calendar and formats it with EEE in the default locale, the same
     * short name the summary shows.
     */
    private static String formatDay(int day) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_WEEK, day);
        return new java.text.SimpleDateFormat("EEE").format(cal.getTime());
    }

    @Test
    public void cancelLeavesNothing() {
        AlarmSetActivity editor = openNewAlarm();
        setTime(editor, 6, 0);
        click(editor.findViewById(R.id.btn_cancel_alarm_set));
        // Cancelling after a time was set still saves nothing.
        assertTrue(editor.isFinishing());
        assertTrue(alarms().isEmpty());
        assertTrue(pendingCodes().isEmpty());
    }

    @Test
    public void emptyLabelShowsTheHintAndKeepsTheDialogOpen() {
        AlarmSetActivity editor = openNewAlarm();
        Dialog label = clickPreference(editor, "pref_label");
        click(label.findViewById(R.id.txt_add_label));
        // An empty label brings the hint toast instead of closing the dialog.
        assertEquals(context.getString(R.string.request_add_label), ShadowToast.getTextOfLatestToast());
        assertTrue(label.isShowing());

        ((EditText) label.findViewById(R.id.edt_label)).setText("Gym");
        click(label.findViewById(R.id.txt_add_label));
        assertFalse(label.isShowing());
        // A label cleared, refused and cancelled leaves the accepted one.
        label = clickPreference(editor, "pref_label");
        ((EditText) label.findViewById(R.id.edt_label)).setText("");
        click(label.findViewById(R.id.txt_add_label));
        click(label.findViewById(R.id.txt_cancel));
        click(editor.findViewById(R.id.btn_oke_alarm_set));
        assertEquals("Gym", alarms().get(0).getLabel());
    }

    @Test
    public void editedAlarmChangesItsRowAndPendingAlarms() {
        // The row is inserted with id 5000, and a weekly Monday service alarm under 5002 is
        // scheduled directly, as saving a Monday alarm would.
        insertAlarm("Work", 5000, 6, 0, 0, 1, Calendar.MONDAY);
        AlarmScheduler.scheduleServiceAlarm(context, 5000, 5000 + Calendar.MONDAY, System.currentTimeMillis(), 0, 1, "Work", TestDevice.RINGTONE);
        AlarmSetActivity editor = openFirstAlarm();
        // The editor opens with the stored time as its summary.
        assertEquals("06:00", settings(editor).findPreference("pref_time_set").getSummary().toString());
        setTime(editor, 8, 15);
        Dialog repeat = clickPreference(editor, "pref_repeat");
        click(repeat.findViewById(R.id.cb_mon));
        // Unchecking the only checked day makes the alarm one-shot.
        click(repeat.findViewById(R.id.btn_oke_repeat));
        click(editor.findViewById(R.id.btn_oke_alarm_set));

        List<AlarmModel> rows = alarms();
        assertEquals(1, rows.size());
        AlarmModel alarm = rows.get(0);
        // Editing keeps id 5000 and the label, and updates the same row rather than adding one.
        assertEquals(Arrays.asList(8, 15, 0, 0, 5000), Arrays.asList(alarm.getHour(), alarm.getMinute(), alarm.getRepeat(), alarm.getMonday(), alarm.getId()));
        assertEquals("Work", alarm.getLabel());
        // The Monday service alarm under 5002 is gone, and only the receiver one under 5000
        // remains.
        assertEquals(Collections.singleton(".receiver.AlarmReceiverTwo#5000"), pendingCodes());
    }

    @Test
    public void deleteAsksFirstAndYesRemovesTheAlarmAndItsPendingAlarm() {
        AlarmSetActivity editor = openNewAlarm();
        click(editor.findViewById(R.id.btn_oke_alarm_set));
        editor = openFirstAlarm();
        click(editor.findViewById(R.id.btn_delete_alarm));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Delete first shows a confirmation with the delete request text.
        assertEquals(context.getString(R.string.request_delete_alarm), shadowOf(confirm).getMessage().toString());

        // No leaves the row and its pending alarm in place.
        click(confirm.getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals(1, alarms().size());
        assertEquals(1, pendingCodes().size());

        click(editor.findViewById(R.id.btn_delete_alarm));
        // Yes removes both and finishes the editor.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        assertTrue(alarms().isEmpty());
        assertTrue(pendingCodes().isEmpty());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void shakeCountChosenInItsFragmentIsSavedWithTheAlarm() {
        AlarmSetActivity editor = openNewAlarm();
        Dialog method = clickPreference(editor, "pref_alarm_method");
        click(method.findViewById(R.id.rl_method_shake));
        NumberPicker picker = editor.findViewById(R.id.shake_picker);
        // The picker spans 10 to 40 shakes.
        assertEquals(10, picker.getMinValue());
        assertEquals(40, picker.getMaxValue());
        picker.setValue(25);
        click(editor.findViewById(R.id.btn_oke_shake));
        // The shake fragment's OK stores the count under key_share_value while the method dialog
        // stays open; the alarm takes the count when it is saved.
        assertEquals(25, PrefsHelper.getInt(context, "key_share_value", 0));
        assertTrue(method.isShowing());
        click(method.findViewById(R.id.btn_oke_method));
        assertEquals(context.getString(R.string.shake), settings(editor).findPreference("pref_alarm_method").getSummary().toString());
        click(editor.findViewById(R.id.btn_oke_alarm_set));

        AlarmModel alarm = alarms().get(0);
        // Shake is stored as mode 1.
        assertEquals(1, alarm.getAlarmMode());
        assertEquals(25, alarm.getShakeCount());
    }

    @Test
    public void mathCountAndLevelChosenInTheirFragmentAreSavedWithTheAlarm() {
        AlarmSetActivity editor = openNewAlarm();
        Dialog method = clickPreference(editor, "pref_alarm_method");
        click(method.findViewById(R.id.rl_method_math));
        TextView problems = editor.findViewById(R.id.tv_problems);
        assertEquals(context.getString(R.string.my_problems) + " 3", problems.getText().toString());
        for (int i = 0; i < 3; i++) {
            // Three presses from 3 give 1, so the count stops at 1 rather than reaching 0.
            click(editor.findViewById(R.id.btn_minus));
        }
        assertEquals(context.getString(R.string.my_problems) + " 1", problems.getText().toString());
        ((SeekBar) editor.findViewById(R.id.sb_problems)).setProgress(4);
        assertEquals("9x17x100=?", ((TextView) editor.findViewById(R.id.tv_display_problem)).getText().toString());
        click(editor.findViewById(R.id.btn_oke_math));
        // The math fragment's OK writes the level and the count to their own keys, which are read
        // when the alarm is saved.
        assertEquals(4, PrefsHelper.getInt(context, "key_level", 0));
        assertEquals(1, PrefsHelper.getInt(context, "key_problems", 0));
        click(method.findViewById(R.id.btn_oke_method));
        click(editor.findViewById(R.id.btn_oke_alarm_set));

        AlarmModel alarm = alarms().get(0);
        // Math is mode 2, saved with level 4 and 1 problem.
        assertEquals(Arrays.asList(2, 4, 1), Arrays.asList(alarm.getAlarmMode(), alarm.getMathLevel(), alarm.getMathTimes()));
    }

    @Test
    public void loudRingtoneIsPreviewedAndSavedAndCancelKeepsTheStoredOne() {
        insertAlarm("Work", 5000, 6, 0, 0, 1);
        AlarmSetActivity editor = openFirstAlarm();
        Dialog ringtone = clickPreference(editor, "pref_ringtone");
        click(ringtone.findViewById(R.id.rl_loud));
        Dialog loud = ShadowDialog.getLatestDialog();
        RecyclerView list = loud.findViewById(R.id.rv_loud);
        // Position 2 is the third bundled ringtone, and tapping it only previews it.
        click(list.findViewHolderForAdapterPosition(2).itemView);
        // Cancel in the loud list leaves the stored ringtone title.
        click(loud.findViewById(R.id.btn_cancel_dialog_loud));
        click(ringtone.findViewById(R.id.btn_oke_ring));
        assertEquals("Ringtone 1", settings(editor).findPreference("pref_ringtone").getSummary().toString());

        click(ringtone.findViewById(R.id.rl_loud));
        loud = ShadowDialog.getLatestDialog();
        list = loud.findViewById(R.id.rv_loud);
        // This time OK keeps position 2, which is saved as Ringtone 3 with the android.resource
        // URI of raw loud3.
        click(list.findViewHolderForAdapterPosition(2).itemView);
        click(loud.findViewById(R.id.btn_oke_loud));
        click(ringtone.findViewById(R.id.btn_oke_ring));
        click(editor.findViewById(R.id.btn_oke_alarm_set));
        AlarmModel alarm = alarms().get(0);
        assertEquals("Ringtone 3", alarm.getRingtoneTitle());
        assertEquals("android.resource://com.telnevio.smartalarm/" + R.raw.loud3, alarm.getRingtoneUri());
    }

    @Test
    public void ringtoneFromTheSystemPickerOrTheMusicListIsSaved() {
        AlarmSetActivity editor = openNewAlarm();
        Dialog ringtone = clickPreference(editor, "pref_ringtone");
        click(ringtone.findViewById(R.id.rl_ringtone));
        // The system ringtone picker is started for a result rather than shown.
        Intent picker = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, picker.getAction());
        Uri picked = Uri.parse("android.resource://com.telnevio.smartalarm/" + R.raw.loud2);
        // The picker's result is fed back as if the user had chosen that URI.
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, picked));
        click(ringtone.findViewById(R.id.btn_oke_ring));
        click(editor.findViewById(R.id.btn_oke_alarm_set));
        assertEquals(picked.toString(), alarms().get(0).getRingtoneUri());

        editor = openFirstAlarm();
        ringtone = clickPreference(editor, "pref_ringtone");
        click(ringtone.findViewById(R.id.rl_music));
        AlertDialog music = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.set_ringtone), shadowOf(music).getTitle().toString());
        // The first entry of the music list stores the default alarm ringtone URI.
        shadowOf(music).clickOnItem(0);
        click(ringtone.findViewById(R.id.btn_oke_ring));
        click(editor.findViewById(R.id.btn_oke_alarm_set));
        assertEquals(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM).toString(), alarms().get(0).getRingtoneUri());
    }
}
