/*
 * Prepares the Robolectric application so the alarm code can run: it sets a default ringtone and
 * makes every media source open. It also writes alarm rows straight into AlarmDatabase and turns
 * the shadow AlarmManager's schedule into strings that tests can compare.
 */
package com.telnevio.smartalarm;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPendingIntent;

import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.AlarmDatabase;

import static org.robolectric.Shadows.shadowOf;

/**
 * What a phone has and Robolectric lacks: a default ringtone, and a media player that can open
 * every sound. Also stores alarms as the editor does, and reads what AlarmManager holds.
 */
public class TestDevice {
    /**
     * Points at a raw resource of this app, so playback code is given a URI that belongs to the
     * package.
     */
    public static final String RINGTONE = "android.resource://com.telnevio.smartalarm/" + R.raw.loud1;

    public static Context setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // Code that reads the system default ringtone finds this URI instead of nothing.
        Settings.System.putString(context.getContentResolver(), Settings.System.RINGTONE, RINGTONE);
        // Every data source reports a 1000 ms duration and no preparation delay, so prepare and
        // play succeed for any URI.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        return context;
    }

    /** Stores an alarm with shake count 3, math level 1 and 2 problems; days make it weekly. */
    public static void insertAlarm(String label, int uniqueId, int hour, int minute, int mode, int state, int... days) {
        // Calendar day constants run from SUNDAY = 1 to SATURDAY = 7, so eight slots let each
        // constant index directly and slot 0 stays unused. For days = {Calendar.MONDAY}, on[2]
        // becomes 1.
        int[] on = new int[8];
        for (int day : days) {
            on[day] = 1;
        }
        // The first flag is 1 only when seven days are passed and the second when any day is.
        // days.length counts duplicates, so seven entries with a repeat still set the first flag.
        new AlarmDatabase(RuntimeEnvironment.getApplication()).insertAlarm(label, days.length == 7 ? 1 : 0,
                days.length > 0 ? 1 : 0, hour, minute, on[Calendar.MONDAY], on[Calendar.TUESDAY],
                on[Calendar.WEDNESDAY], on[Calendar.THURSDAY], on[Calendar.FRIDAY], on[Calendar.SATURDAY],
                on[Calendar.SUNDAY], "", RINGTONE, "Ringtone 1", 1, mode, uniqueId, 1, 2, 3, state);
    }

    public static List<ShadowAlarmManager.ScheduledAlarm> scheduledAlarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE))
                .getScheduledAlarms();
    }

    /** Pending alarms as "Component#requestCode". */
    public static Set<String> pendingCodes() {
        // A set drops duplicates, so two alarms with the same receiver class and request code give
        // a single entry.
        Set<String> codes = new HashSet<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduledAlarms()) {
            ShadowPendingIntent pending = shadowOf(alarm.operation);
            codes.add(pending.getSavedIntent().getComponent().getShortClassName() + "#" + pending.getRequestCode());
        }
        return codes;
    }

    public static void click(View view) {
        view.performClick();
        // Runs the work posted to the main looper, such as handler messages and dialog changes, so
        // assertions made after the click see its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
