/*
 * Shows the alarm settings as preferences; tapping a row opens a volume, snooze or
 * shake-difficulty dialog, or saves the exit checkbox. All three dialogs reuse one Dialog, whose
 * content is replaced each time one opens. Each dialog edits a pending field, which its OK button
 * writes through PrefsHelper and shows in the row summary; the snooze and shake Cancel buttons
 * reload the saved value instead. The volume dialog binds its seek bar and buttons through
 * ButterKnife. It previews the default ringtone with a MediaPlayer that its buttons and onDestroy
 * release.
 */
package com.telnevio.smartalarm.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnevio.smartalarm.R;

import unnamed.PrefsHelper;

public class AlarmSettingFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener{

    /**
     * Row views of the snooze dialog. They are looked up again on each open because setContentView
     * inflates a fresh layout, and the reset helper and click listener rely on them pointing at
     * the layout now shown.
     */
    private RelativeLayout oneTimeLayout, twoTimeLayout, threeTimeLayout, fourTimeLayout, fiveTimeLayout;
    /**
     * Row views of the difficulty dialog, refreshed on each open in the same way.
     */
    private RelativeLayout hardLayout, normalLayout, easyLayout;
    private Preference alarmSoundPref, snoozePref, shakeDiffPref;
    private CheckBoxPreference exitPref;

    /**
     * One dialog shared by the volume, snooze and difficulty screens; it is created once in
     * initPreferences and cleared in onDestroy.
     */
    private Dialog dialog;
    private String snoozeSummary = "";
    private String alarmSoundSummary = "";
    /**
     * Label shown as the difficulty row summary. A tapped row overwrites it before OK, and Cancel
     * copies the shown summary back.
     */
    private String shakeDiffTitle;
    /**
     * Starts from the saved value until a difficulty row is tapped; OK stores whatever it holds.
     */
    private int shakeDifficulty;

    /**
     * Pending snooze length in minutes. Once a row is tapped it is 1, 5, 10, 15 or 20, and only OK
     * saves it under max_snooze.
     */
    private int snoozeMinutes;
    /**
     * Volume level being previewed, in steps of the music stream. It starts from the stored value,
     * follows the seek bar, and is saved by OK.
     */
    private int alarmVolume;

    /**
     * Filled by ButterKnife.bind in showVolumeDialog, so it is null until the volume dialog has
     * opened once.
     */
    @BindView(R.id.sb_alarm_volume)
    SeekBar mSeekBarAlarm;

    /**
     * Ringtone preview player, created when the volume dialog opens and released by its buttons or
     * by onDestroy.
     */
    private MediaPlayer mediaPlayer;

    public static AlarmSettingFragment newInstance() {

        return new AlarmSettingFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preferences must be inflated before initPreferences looks them up by key.
        // initPreferences must run before updateSummaries reads the values it loads.
        addPreferencesFromResource(R.xml.more_setting);
        initPreferences();
        updateSummaries();

    }

    private void initPreferences() {

        // get title of shake different
        shakeDiffTitle = PrefsHelper.getString(getActivity(), "title_shake_diff");

        // A missing or empty title falls back to the normal label, which matches the default value
        // of 10 read below.
        if (TextUtils.isEmpty(shakeDiffTitle)) {

            // in first time set default value of shake difficulty
            shakeDiffTitle = getString(R.string.normal_shake);
        }

        // get snooze minutes
        snoozeMinutes = PrefsHelper.getInt(getActivity(), "max_snooze", 5);
        // The default of 10 is the number the normal row stores, so a fresh install shows normal
        // and uses its value.
        shakeDifficulty = PrefsHelper.getInt(getActivity(), "shake_diff", 10);

        // Dialog custom theme style
        dialog = new Dialog(getActivity(), R.style.MyDialog);

        // Get preference on view
        alarmSoundPref = findPreference("pref_alarm_sound");
        // These keys must match the ones in more_setting, including pef_snooze as spelled, and
        // onPreferenceClick switches on the same strings.
        snoozePref = findPreference("pef_snooze");
        shakeDiffPref = findPreference("pref_shake_diff");
        // The cast requires pref_exit to be declared as a checkbox preference.
        exitPref = (CheckBoxPreference) findPreference("pref_exit");

        // Set preference click listener
        alarmSoundPref.setOnPreferenceClickListener(this);
        snoozePref.setOnPreferenceClickListener(this);
        shakeDiffPref.setOnPreferenceClickListener(this);
        exitPref.setOnPreferenceClickListener(this);
    }

    private void updateSummaries() {

        alarmSoundSummary = getString(R.string.set_alarm_sound);
        // For example, 5 saved minutes gives a summary of 5, a space and the minutes string.
        snoozeSummary = snoozeMinutes + " " +getString(R.string.minutes);

        // Set preference title color and summary
        setPreferenceTitleColor(alarmSoundPref);
        setPreferenceTitleColor(snoozePref);
        setPreferenceTitleColor(shakeDiffPref);
        setPreferenceTitleColor(exitPref);
        setPreferenceSummary(alarmSoundSummary, alarmSoundPref);
        setPreferenceSummary(snoozeSummary, snoozePref);
        setPreferenceSummary(shakeDiffTitle, shakeDiffPref);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {

        // Dispatches on the preference key; returning true for every key, unknown ones included,
        // marks the click as handled.
        switch (preference.getKey()) {
            case "pref_alarm_sound":
                showVolumeDialog();
                break;
            case "pef_snooze":
                showSnoozeDialog();
                break;
            case "pref_shake_diff":
                showShakeDiffDialog();
                break;
            case "pref_exit":
                saveExitSetting();
                break;
            default:
                break;
        }
        return true;
    }

    // handling event set sound preference
    private void showVolumeDialog() {

        final AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // This replaces whatever layout the shared dialog held before. The bind below must follow
        // it so ButterKnife finds the seek bar and buttons in this layout.
        dialog.setContentView(R.layout.dialog_alarm_volum);
        // With cancel disabled, only the two buttons close the dialog, and both of them release
        // the preview player.
        dialog.setCancelable(false);
        ButterKnife.bind(this, dialog);


        Uri sound = Settings.System.DEFAULT_RINGTONE_URI;

        //set ringtone to media player
        mediaPlayer = MediaPlayer.create(getActivity(), sound);

        // max volume of the music stream
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // The saved level is read from the MY_SHARED preferences file under value_volume and
        // defaults to the stream maximum. For example, a maximum of 15 with nothing stored starts
        // the bar at 15.
        alarmVolume = getActivity().getSharedPreferences("MY_SHARED",
                Context.MODE_PRIVATE).getInt("value_volume", max);

        // set maximum of the seek bar to the music stream maximum
        mSeekBarAlarm.setMax(max);

        // set progress to the saved volume
        mSeekBarAlarm.setProgress(alarmVolume);
        // The listener is attached after setProgress, so restoring the saved level neither starts
        // playback nor changes the stream volume.
        mSeekBarAlarm.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged
                    (SeekBar seekBar, int progress, boolean fromUser) {

                // Every progress change calls start on the preview player, so moving the bar plays
                // the ringtone at the new level.
                mediaPlayer.start();
                // set the music stream volume to progress, without flags
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                alarmVolume = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        dialog.show();
    }

    // handling event display dialog set snooze minutes
    private void showSnoozeDialog() {
        dialog.setContentView(R.layout.dialog_max_snooze);
        dialog.setCancelable(false);

        // init layout
        oneTimeLayout = dialog.findViewById(R.id.rl_one_time);
        twoTimeLayout = dialog.findViewById(R.id.rl_two_time);
        threeTimeLayout = dialog.findViewById(R.id.rl_three_time);
        fourTimeLayout = dialog.findViewById(R.id.rl_four_time);
        fiveTimeLayout = dialog.findViewById(R.id.rl_five_time);

        Button cancelButton = dialog.findViewById(R.id.btn_cancel_max);
        Button okeButton = dialog.findViewById(R.id.btn_oke_max);

        // set onclick listener
        oneTimeLayout.setOnClickListener(new SnoozeClickListener());
        twoTimeLayout.setOnClickListener(new SnoozeClickListener());
        threeTimeLayout.setOnClickListener(new SnoozeClickListener());
        fourTimeLayout.setOnClickListener(new SnoozeClickListener());
        fiveTimeLayout.setOnClickListener(new SnoozeClickListener());
        cancelButton.setOnClickListener(new SnoozeClickListener());
        okeButton.setOnClickListener(new SnoozeClickListener());

        dialog.show();
    }

    /**
     * Handles every tap in the snooze dialog. A row highlights itself and sets the pending
     * minutes, OK saves and displays them, and Cancel restores the saved value. For example,
     * tapping the fourth row and then OK stores 15 under max_snooze and shows 15 with the minutes
     * string.
     */
    private class SnoozeClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.rl_one_time:
                    // Clearing all rows first leaves exactly one row highlighted.
                    resetSnoozeSelection();
                    oneTimeLayout.setSelected(true);
                    snoozeMinutes = 1;
                    break;
                case R.id.rl_two_time:
                    resetSnoozeSelection();
                    twoTimeLayout.setSelected(true);
                    snoozeMinutes = 5;
                    break;
                case R.id.rl_three_time:
                    resetSnoozeSelection();
                    threeTimeLayout.setSelected(true);
                    snoozeMinutes = 10;
                    break;
                case R.id.rl_four_time:
                    resetSnoozeSelection();
                    fourTimeLayout.setSelected(true);
                    snoozeMinutes = 15;
                    break;
                case R.id.rl_five_time:
                    resetSnoozeSelection();
                    fiveTimeLayout.setSelected(true);
                    snoozeMinutes = 20;
                    break;
                case R.id.btn_cancel_max:
                    // Cancel puts back the saved minutes, so a tapped row is not kept.
                    snoozeMinutes = PrefsHelper.getInt(getActivity(), "max_snooze", 5);
                    dialog.cancel();
                    break;
                case R.id.btn_oke_max:
                    snoozeSummary = snoozeMinutes +" "+ getString(R.string.minutes);
                    setPreferenceSummary(snoozeSummary, snoozePref);
                    dialog.cancel();
                    PrefsHelper.putInt(getActivity(), "max_snooze", snoozeMinutes);
                    break;
                default:
                    break;
            }
        }
    }

    // handling event display shake difficulty dialog
    private void showShakeDiffDialog() {
        // Unlike the other two dialogs, this one does not set cancelable itself, so it keeps
        // whatever setting the shared Dialog last had.
        dialog.setContentView(R.layout.dialog_shake_diff);
        normalLayout = dialog.findViewById(R.id.rl_normal);
        easyLayout = dialog.findViewById(R.id.rl_easy);
        hardLayout = dialog.findViewById(R.id.rl_hard);
        Button cancelButton = dialog.findViewById(R.id.btn_cancel_diff);
        Button okeButton = dialog.findViewById(R.id.btn_oke_diff);

        normalLayout.setOnClickListener(new DifficultyClickListener());
        easyLayout.setOnClickListener(new DifficultyClickListener());
        hardLayout.setOnClickListener(new DifficultyClickListener());
        cancelButton.setOnClickListener(new DifficultyClickListener());
        okeButton.setOnClickListener(new DifficultyClickListener());

        dialog.show();
    }

    /**
     * Handles taps in the difficulty dialog. Rows set the pending value and label: normal 10, easy
     * 25, hard 60. OK saves both and shows the label, and Cancel reloads them.
     */
    private class DifficultyClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.rl_normal:
                    resetDifficultySelection();
                    normalLayout.setSelected(true);
                    shakeDiffTitle = getString(R.string.normal_shake);
                    shakeDifficulty = 10;
                    break;
                case R.id.rl_easy:
                    resetDifficultySelection();
                    easyLayout.setSelected(true);
                    shakeDiffTitle = getString(R.string.easy_shake);
                    shakeDifficulty = 25;
                    break;
                case R.id.rl_hard:
                    resetDifficultySelection();
                    hardLayout.setSelected(true);
                    shakeDifficulty = 60;
                    shakeDiffTitle = getString(R.string.hard_shake);
                    break;
                case R.id.btn_cancel_diff:
                    // Cancel puts back the saved value and the shown title.
                    shakeDifficulty = PrefsHelper.getInt(getActivity(), "shake_diff", 10);
                    // The summary holds the last confirmed or loaded label; toString drops the
                    // color span that setPreferenceSummary added.
                    shakeDiffTitle = shakeDiffPref.getSummary().toString();
                    dialog.dismiss();
                    break;
                case R.id.btn_oke_diff:
                    dialog.dismiss();
                    setPreferenceSummary(shakeDiffTitle, shakeDiffPref);
                    // The value and title are saved under separate keys; initPreferences reads
                    // both back.
                    PrefsHelper.putInt(getActivity(), "shake_diff", shakeDifficulty);
                    PrefsHelper.putString(getActivity(), "title_shake_diff", shakeDiffTitle);
                    break;
                default:
                    break;
            }
        }
    }

    // handling event on set exit alarm
    private void saveExitSetting() {

        // The click listener runs after the checkbox has toggled, so isChecked returns the new
        // state, which is saved under is_exit.
        boolean isExit = exitPref.isChecked();
        PrefsHelper.putBoolean(getActivity(), "is_exit", isExit);
    }

    // reset select shake difficulty
    private void resetDifficultySelection() {
        // Clears the highlight on all three difficulty rows so the caller can select one.
        normalLayout.setSelected(false);
        hardLayout.setSelected(false);
        easyLayout.setSelected(false);
    }

    // reset select snooze minutes
    private void resetSnoozeSelection() {
        // Clears the highlight on all five snooze rows so the caller can select one.
        oneTimeLayout.setSelected(false);
        twoTimeLayout.setSelected(false);
        threeTimeLayout.setSelected(false);
        fourTimeLayout.setSelected(false);
        fiveTimeLayout.setSelected(false);
    }

    /**
     * Bound by ButterKnife to the volume dialog's cancel button; it saves nothing.
     */
    @OnClick(R.id.btn_cancel_set_volume)
    void cancelSetVolume() {

        releaseMediaPlayer();
        dialog.dismiss();
    }

    /**
     * Saves the previewed level through PrefsHelper under value_volume.
     */
    @OnClick(R.id.btn_oke_set_volume)
    void confirmVolume() {

        releaseMediaPlayer();
        PrefsHelper.putInt(getActivity(), "value_volume", alarmVolume);
        dialog.dismiss();
    }

    /**
     * Stops and frees the player, then clears the field, so a second call, such as onDestroy after
     * a button, does nothing.
     */
    private void releaseMediaPlayer() {

        if (mediaPlayer != null) {

            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a dialog that is still showing when the fragment is destroyed, and releases
        // its preview player.
        releaseMediaPlayer();
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
    // set preference summary color
    private void setPreferenceSummary(String summary, Preference preference) {
        // Colors the whole summary with color_summary; the summary must not be null, because
        // SpannableString reads its length.
        Spannable spanText = new SpannableString(summary);
        spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_summary)), 0, spanText.length(), 0);
        preference.setSummary(spanText);
    }

    // set preference title color
    private void setPreferenceTitleColor(Preference preference) {
        // Rebuilds the title as a white span; the preference must already have a title from the
        // XML.
        Spannable spanText = new SpannableString(preference.getTitle().toString());
        spanText.setSpan(new ForegroundColorSpan(Color.WHITE), 0, spanText.length(), 0);
        preference.setTitle(spanText);
    }
}
