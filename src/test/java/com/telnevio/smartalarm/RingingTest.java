/*
 * Follows an alarm from AlarmManager through AlarmByService to its ring screen, and back into the
 * schedule after a snooze or a reboot. fire sends the first scheduled PendingIntent, idles the
 * main looper, and builds the service from the start intent that was recorded. ringScreen builds
 * the activity the service started, and assertAlarmEnded checks that the screen is finishing and
 * the service was stopped. The static AlarmRinger.player shows what is ringing, and
 * TestDevice.pendingCodes names alarms as a component suffix plus request code. Other helpers open
 * the shake and math screens and feed them sensor events or typed answers.
 */
package com.telnevio.smartalarm;

import static com.telnevio.smartalarm.TestDevice.click;
import static com.telnevio.smartalarm.TestDevice.insertAlarm;
import static com.telnevio.smartalarm.TestDevice.pendingCodes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Looper;
import android.os.Vibrator;
import android.widget.EditText;
import android.widget.TextView;

import com.telnevio.smartalarm.activity.NormalAlarmActivity;
import com.telnevio.smartalarm.activity.ShakeActivity;
import com.telnevio.smartalarm.activity.SolveProblemActivity;
import com.telnevio.smartalarm.service.AlarmByService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AlarmDatabase;
import unnamed.AlarmRinger;
import unnamed.AlarmScheduler;
import unnamed.PrefsHelper;

/**
 * Jobs 8-12: an alarm goes off, its ring screen ends it or snoozes it, and alarms come back after
 * a reboot.
 */
@RunWith(RobolectricTestRunner.class)
public class RingingTest {
    /**
     * The cast to Application lets shadowOf(context) return the application shadow, which records
     * started and stopped services and started activities.
     */
    private final Application context = (Application) TestDevice.setUp();

    // Fires the one pending alarm as AlarmManager would, and starts the service it reaches.
    private ServiceController<AlarmByService> fire() throws Exception {
        // Takes the first scheduled alarm; every test that calls fire has exactly one alarm
        // pending when it does.
        PendingIntent operation = TestDevice.scheduledAlarms().get(0).operation;
        // Sending the PendingIntent and idling delivers it as AlarmManager would; either way, the
        // next started service must be AlarmByService.
        operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(context).getNextStartedService();
        assertEquals(AlarmByService.class.getName(), start.getComponent().getClassName());
        // Runs onCreate, then onStartCommand with flags 0 and startId 1.
        return Robolectric.buildService(AlarmByService.class, start).create().startCommand(0, 1);
    }

    private <T extends Activity> T ringScreen(Class<T> type) {
        // getNextStartedActivity consumes the recorded intent, so each call sees the next activity
        // that was started.
        Intent intent = shadowOf(context).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * getNextStoppedService likewise consumes the stop record, so each ended screen must match its
     * own stop.
     */
    private void assertAlarmEnded(Activity screen) {
        assertTrue(screen.isFinishing());
        assertEquals(AlarmByService.class.getName(), shadowOf(context).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void oneShotAlarmRingsItsToneAndOpensTheDefaultScreen() throws Exception {
        insertAlarm("Wake up", 100, 7, 0, 0, 1);
        // The arguments are id 100, a trigger 1 s ahead, mode 0, vibrate 1, the title and the
        // tone; the snooze test below reads the same four values back as intent extras.
        AlarmScheduler.scheduleReceiverAlarm(context, 100, System.currentTimeMillis() + 1000, 0, 1, "Wake up", TestDevice.RINGTONE);
        ServiceController<AlarmByService> service = fire();

        // Ringing means three things: the player is playing the stored tone, the vibrator is on,
        // and the service's foreground notification carries the title in android.title.
        assertTrue(AlarmRinger.player.isPlaying());
        assertEquals(DataSource.toDataSource(TestDevice.RINGTONE), shadowOf(AlarmRinger.player).getDataSource());
        assertTrue(shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        assertEquals("Wake up", shadowOf(service.get()).getLastForegroundNotification().extras.getString("android.title"));
        NormalAlarmActivity screen = ringScreen(NormalAlarmActivity.class);
        assertEquals("Wake up", ((TextView) screen.findViewById(R.id.tv_alarm_title)).getText().toString());

        // Dismissing ends both screen and service, and sets this one-shot alarm's stored state to
        // 0.
        click(screen.findViewById(R.id.btn_dismiss));
        assertAlarmEnded(screen);
        assertEquals(0, new AlarmDatabase(context).getAlarm(100).getState());
        // Destroying the service stops the shared player.
        service.destroy();
        assertFalse(AlarmRinger.player.isPlaying());
    }

    @Test
    public void weeklyAlarmOpensTheScreenOfItsMode() throws Exception {
        insertAlarm("Shake", 100, 7, 0, 1, 1, Calendar.MONDAY);
        // The request code is id plus day, as the list uses; mode 1 opens ShakeActivity, and mode
        // 2 below opens SolveProblemActivity.
        AlarmScheduler.scheduleServiceAlarm(context, 100, 100 + Calendar.MONDAY, System.currentTimeMillis(), 1, 0, "Shake", TestDevice.RINGTONE);
        ServiceController<AlarmByService> service = fire();
        assertTrue(AlarmRinger.player.isPlaying());
        assertEquals(ShakeActivity.class.getName(), shadowOf(context).getNextStartedActivity().getComponent().getClassName());
        service.destroy();

        // Cancelling first leaves one pending alarm, so fire picks up the new mode-2 alarm at
        // index 0.
        AlarmScheduler.cancelServiceAlarm(context, 100 + Calendar.MONDAY);
        AlarmScheduler.scheduleServiceAlarm(context, 100, 100 + Calendar.MONDAY, System.currentTimeMillis(), 2, 0, "Math", TestDevice.RINGTONE);
        service = fire();
        assertEquals(SolveProblemActivity.class.getName(), shadowOf(context).getNextStartedActivity().getComponent().getClassName());
        // A second start while it rings plays no second tone.
        MediaPlayer player = AlarmRinger.player;
        // The same MediaPlayer instance is still in AlarmRinger.player after a second start.
        service.startCommand(0, 2);
        assertSame(player, AlarmRinger.player);
        service.destroy();
    }

    @Test
    public void toneThatCannotPlayRingsTheDefaultAlarmAndAnotherAlarmStopsIt() {
        String removed = "file:///sdcard/removed.mp3";
        // The removed path gets no media info, so it cannot play. Every other source reports a
        // 1000 ms length, and the service is expected to fall back to the default alarm URI.
        ShadowMediaPlayer.setMediaInfoProvider(source ->
                source.equals(DataSource.toDataSource(removed)) ? null : new ShadowMediaPlayer.MediaInfo(1000, 0));
        Intent start = new Intent(context, AlarmByService.class).putExtra("alarmMode", 0).putExtra("alarm_vibrate", 1)
                .putExtra("alarmTitle", "Old").putExtra("alarm_tone", removed);
        ServiceController<AlarmByService> service = Robolectric.buildService(AlarmByService.class, start).create().startCommand(0, 1);
        MediaPlayer first = AlarmRinger.player;
        assertTrue(first.isPlaying());
        assertEquals(DataSource.toDataSource(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM).toString()),
                shadowOf(first).getDataSource());

        // putExtra changes the same intent, so the second start carries mode 2, no vibration and
        // the working tone. It stops the first player, starts a new one, and the destroy then
        // leaves the vibrator off.
        service.get().onStartCommand(start.putExtra("alarmMode", 2).putExtra("alarm_vibrate", 0)
                .putExtra("alarm_tone", TestDevice.RINGTONE), 0, 2);
        assertFalse(first.isPlaying());
        assertTrue(AlarmRinger.player.isPlaying());
        service.destroy();
        assertFalse(shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    @Test
    public void snoozeRingsAgainAfterTheSavedMinutes() throws Exception {
        // max_snooze is stored as 10, so the snooze waits 10 minutes.
        PrefsHelper.putInt(context, "max_snooze", 10);
        insertAlarm("Nap", 100, 7, 0, 0, 1);
        AlarmScheduler.scheduleReceiverAlarm(context, 100, System.currentTimeMillis() + 1000, 0, 1, "Nap", TestDevice.RINGTONE);
        ServiceController<AlarmByService> service = fire();
        NormalAlarmActivity screen = ringScreen(NormalAlarmActivity.class);
        long before = System.currentTimeMillis();
        click(screen.findViewById(R.id.btn_snooze));
        assertAlarmEnded(screen);
        // A snoozed one-shot alarm keeps its state at 1.
        assertEquals(1, new AlarmDatabase(context).getAlarm(100).getState());
        service.destroy();

        assertEquals(new HashSet<>(Arrays.asList(".receiver.AlarmReceiverTwo#100")), pendingCodes());
        // The delay is measured from just before the click and must fall in [600000, 605000) ms.
        long delay = TestDevice.scheduledAlarms().get(0).triggerAtTime - before;
        assertTrue(delay >= 10 * 60 * 1000 && delay < 10 * 60 * 1000 + 5000);
        // The snoozed receiver alarm carries the same mode, vibrate flag, title and tone as the
        // alarm that rang.
        Intent again = shadowOf(TestDevice.scheduledAlarms().get(0).operation).getSavedIntent();
        assertEquals(Arrays.asList(0, 1, "Nap", TestDevice.RINGTONE), Arrays.asList(again.getIntExtra("alarmMode", -1),
                again.getIntExtra("alarm_vibrate", -1), again.getStringExtra("alarmTitle"), again.getStringExtra("alarm_tone")));
    }

    /**
     * The accelerometer is added before the activity is set up, so the screen finds it when it
     * starts; alarm 100 is stored in mode 1.
     */
    private ShakeActivity openShakeScreen() {
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        insertAlarm("Shake", 100, 7, 0, 1, 1);
        Intent intent = new Intent(context, ShakeActivity.class).putExtra("unique_id", 100).putExtra("alarmTitle", "Shake");
        return Robolectric.buildActivity(ShakeActivity.class, intent).setup().get();
    }

    /**
     * Sets z to gravity plus strength with x and y at zero, so strength is the acceleration beyond
     * gravity.
     */
    private void move(float strength) {
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{0, 0, SensorManager.GRAVITY_EARTH + strength}).build());
    }

    @Test
    public void shakeScreenEndsAfterTheAlarmsCountOfStrongMovements() {
        ShakeActivity screen = openShakeScreen();
        TextView left = screen.findViewById(R.id.tv_shake_left);
        assertEquals(context.getString(R.string.shakes_left, 3), left.getText().toString());
        // Starting from 3, two moves of 15 each followed by a rest, then a move of 9, leave 1
        // shake; the final move of 15 ends the alarm.
        for (int i = 0; i < 2; i++) {
            move(15);
            move(0);
        }
        move(9);
        assertEquals(context.getString(R.string.shakes_left, 1), left.getText().toString());
        assertFalse(screen.isFinishing());
        move(15);
        assertAlarmEnded(screen);
    }

    @Test
    public void shakeDifficultySetsHowStrongAShakeMustBe() {
        // With shake_diff at 25, a move of 20 leaves the count at 3 and a move of 30 lowers it to
        // 2.
        PrefsHelper.putInt(context, "shake_diff", 25);
        ShakeActivity screen = openShakeScreen();
        move(20);
        move(0);
        assertEquals(context.getString(R.string.shakes_left, 3), ((TextView) screen.findViewById(R.id.tv_shake_left)).getText().toString());
        move(30);
        assertEquals(context.getString(R.string.shakes_left, 2), ((TextView) screen.findViewById(R.id.tv_shake_left)).getText().toString());
    }

    private SolveProblemActivity openMathScreen(int level, int problems) {
        // The unique id 100 + level keeps each level's alarm apart when the loop below opens
        // several math screens; the stored level and problem count set the screen's task.
        new AlarmDatabase(context).insertAlarm("Math", 0, 0, 7, 0, 0, 0, 0, 0, 0, 0, 0, "", TestDevice.RINGTONE,
                "Ringtone 1", 0, 2, 100 + level, level, problems, 0, 1);
        Intent intent = new Intent(context, SolveProblemActivity.class).putExtra("unique_id", 100 + level).putExtra("alarmTitle", "Math");
        return Robolectric.buildActivity(SolveProblemActivity.class, intent).setup().get();
    }

    private static void answer(SolveProblemActivity screen, String text) {
        ((EditText) screen.findViewById(R.id.edt_answer)).setText(text);
        click(screen.findViewById(R.id.btn_answer));
    }

    @Test
    public void mathScreenEndsAfterTheStoredCountOfRightAnswers() {
        SolveProblemActivity screen = openMathScreen(1, 2);
        TextView problem = screen.findViewById(R.id.tv_problem);
        TextView left = screen.findViewById(R.id.tv_problems_left);
        for (int i = 0; i < 2; i++) {
            // At level 1 each problem is two two-digit numbers to add. The wrong answer -1 leaves
            // the count and the screen as they were, and the right sum lowers the count.
            Matcher sum = Pattern.compile("(\\d\\d)\\+(\\d\\d)=\\?").matcher(problem.getText());
            assertTrue(sum.matches());
            answer(screen, "-1");
            // Before the first right answer 2 problems are left, before the second 1.
            assertEquals(context.getString(R.string.problems_left, 2 - i), left.getText().toString());
            assertFalse(screen.isFinishing());
            answer(screen, String.valueOf(Integer.parseInt(sum.group(1)) + Integer.parseInt(sum.group(2))));
        }
        assertAlarmEnded(screen);
    }

    @Test
    public void problemsTakeTheShapeOfTheLevelSample() {
        // Expected shapes for levels 0 to 4, with x as the multiplication sign: one-digit sum,
        // two-digit sum, three three-digit terms, a product of two-digit numbers plus a
        // three-digit number, and a chain of 1-, 2- and 3-digit factors.
        String[] shapes = {"\\d\\+\\d=\\?", "\\d\\d\\+\\d\\d=\\?", "\\d{3}\\+\\d{3}\\+\\d{3}=\\?",
                "\\(\\d\\dx\\d\\d\\)\\+\\d{3}=\\?", "\\dx\\d\\dx\\d{3}=\\?"};
        for (int level = 0; level < shapes.length; level++) {
            String problem = ((TextView) openMathScreen(level, 1).findViewById(R.id.tv_problem)).getText().toString();
            assertTrue(problem, problem.matches(shapes[level]));
        }
    }

    @Test
    public void backEndsOnlyTheShakeAndMathScreensAndOnlyWhenExitIsOn() {
        insertAlarm("Wake up", 200, 7, 0, 0, 1);
        NormalAlarmActivity normal = Robolectric.buildActivity(NormalAlarmActivity.class,
                new Intent(context, NormalAlarmActivity.class).putExtra("unique_id", 200)).setup().get();
        ShakeActivity shake = openShakeScreen();
        SolveProblemActivity math = openMathScreen(0, 1);
        // With is_exit false, back leaves the shake and math screens open.
        PrefsHelper.putBoolean(context, "is_exit", false);
        shake.onBackPressed();
        math.onBackPressed();
        assertFalse(shake.isFinishing() || math.isFinishing());

        PrefsHelper.putBoolean(context, "is_exit", true);
        // With is_exit true, the default screen still ignores back, while the shake and math
        // screens end their alarm.
        normal.onBackPressed();
        assertFalse(normal.isFinishing());
        shake.onBackPressed();
        assertAlarmEnded(shake);
        math.onBackPressed();
        assertAlarmEnded(math);
    }

    @Test
    public void rebootSchedulesEveryActiveAlarmAgainUnderTheSameCodes() {
        insertAlarm("Once", 100, 7, 0, 0, 1);
        insertAlarm("Weekly", 200, 8, 0, 0, 1, Calendar.MONDAY, Calendar.THURSDAY);
        insertAlarm("Off", 300, 9, 0, 0, 0, Calendar.FRIDAY);
        // After the boot broadcast, the on one-shot alarm 100 is scheduled under its id and the
        // weekly alarm under 200 plus each day; alarm 300, which is off, is not scheduled.
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(new HashSet<>(Arrays.asList(".receiver.AlarmReceiverTwo#100",
                ".service.AlarmByService#" + (200 + Calendar.MONDAY), ".service.AlarmByService#" + (200 + Calendar.THURSDAY))),
                pendingCodes());
        boolean announced = false;
        // At least one ALARM_CHANGED broadcast with alarmSet true must have been sent.
        for (Intent sent : shadowOf(context).getBroadcastIntents()) {
            announced |= "android.intent.action.ALARM_CHANGED".equals(sent.getAction()) && sent.getBooleanExtra("alarmSet", false);
        }
        assertTrue(announced);
    }
}
