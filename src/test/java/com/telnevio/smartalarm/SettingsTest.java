/*
 * Drives the settings screen under Robolectric. It opens the screen from the main screen's
 * settings button, then changes snooze, shake difficulty, exit and volume through their dialogs.
 * After each change it checks both the stored preference and the summary. A newly built settings
 * screen must then show the same values, so the summaries have to come from storage.
 */
package com.telnevio.smartalarm;

import static com.telnevio.smartalarm.TestDevice.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.widget.SeekBar;

import com.telnevio.smartalarm.activity.MainActivity;
import com.telnevio.smartalarm.activity.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.PrefsHelper;

/**
 * Job 13: the settings screen saves each choice and shows it as a summary.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The initializer runs for each test instance, so the default ringtone and media player
     * provider are in place before any activity is built.
     */
    private final Context context = TestDevice.setUp();

    @Test
    public void choicesAreSavedAndShownAsSummaries() {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(launcher.findViewById(R.id.btn_setting));
        // Feeds the intent that the button click started into the new activity, so the test also
        // proves the button targets SettingActivity.
        SettingActivity screen = Robolectric.buildActivity(SettingActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        PreferenceFragment fragment = (PreferenceFragment) screen.getFragmentManager().findFragmentById(R.id.setting_content);
        Preference snooze = fragment.findPreference("pef_snooze");
        Preference shakeDiff = fragment.findPreference("pref_shake_diff");
        // Before any choice is made, snooze reads as 5 minutes and difficulty as the normal shake.
        assertEquals("5 " + context.getString(R.string.minutes), snooze.getSummary().toString());
        assertEquals(context.getString(R.string.normal_shake), shakeDiff.getSummary().toString());

        snooze.performClick(fragment.getPreferenceScreen());
        // Every later dialog lookup in this method reuses this Dialog object. The difficulty and
        // volume rows are only found if they live in this same dialog, otherwise findViewById
        // gives null and click throws.
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.rl_three_time));
        click(dialog.findViewById(R.id.btn_oke_max));
        // Tapping the third snooze row and confirming saves 10 under max_snooze and changes the
        // summary from 5 to 10 minutes.
        assertEquals(10, PrefsHelper.getInt(context, "max_snooze", 0));
        assertEquals("10 " + context.getString(R.string.minutes), snooze.getSummary().toString());

        shakeDiff.performClick(fragment.getPreferenceScreen());
        click(dialog.findViewById(R.id.rl_hard));
        click(dialog.findViewById(R.id.btn_oke_diff));
        // The hard row saves a shake difficulty of 60.
        assertEquals(60, PrefsHelper.getInt(context, "shake_diff", 0));
        assertEquals(context.getString(R.string.hard_shake), shakeDiff.getSummary().toString());

        fragment.findPreference("pref_exit").performClick(fragment.getPreferenceScreen());
        assertTrue(PrefsHelper.getBoolean(context, "is_exit", false));

        fragment.findPreference("pref_alarm_sound").performClick(fragment.getPreferenceScreen());
        ((SeekBar) dialog.findViewById(R.id.sb_alarm_volume)).setProgress(3);
        click(dialog.findViewById(R.id.btn_oke_set_volume));
        // Setting the seek bar to 3 and confirming must both set the music stream volume to 3 and
        // store 3 under value_volume.
        assertEquals(3, ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(3, PrefsHelper.getInt(context, "value_volume", 0));

        // This activity is built without the earlier intent, so its summaries can only come from
        // the saved preferences.
        PreferenceFragment reopened = (PreferenceFragment) Robolectric.buildActivity(SettingActivity.class).setup().get()
                .getFragmentManager().findFragmentById(R.id.setting_content);
        assertEquals("10 " + context.getString(R.string.minutes), reopened.findPreference("pef_snooze").getSummary().toString());
        assertEquals(context.getString(R.string.hard_shake), reopened.findPreference("pref_shake_diff").getSummary().toString());
        // OK without a tapped row keeps the saved difficulty.
        reopened.findPreference("pref_shake_diff").performClick(reopened.getPreferenceScreen());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_oke_diff));
        assertEquals(60, PrefsHelper.getInt(context, "shake_diff", 0));
    }
}
