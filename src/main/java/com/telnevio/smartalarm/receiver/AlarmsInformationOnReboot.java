/*
 * Re-arms stored alarms after the device finishes booting. On the boot broadcast it asks
 * AlarmDatabase whether any alarm is active and broadcasts that status through AlarmScheduler. If
 * one is active, it walks every stored alarm. An enabled alarm with repeat mode 0 gets one
 * receiver alarm at the next occurrence of its hour and minute. An enabled alarm with any other
 * repeat mode gets one service alarm per selected weekday through scheduleDayAlarm, each with its
 * own request code.
 */
package com.telnevio.smartalarm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;
import java.util.List;

import unnamed.AlarmDatabase;
import unnamed.AlarmModel;
import unnamed.AlarmScheduler;

public class AlarmsInformationOnReboot extends BroadcastReceiver {

    /**
     * These fields hold state only within a single onReceive call; nothing reads them between
     * broadcasts.
     */
    private List<AlarmModel> alarms;
    private boolean enabled;
    private AlarmDatabase alarmDb;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action delivered to this receiver is ignored.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {

            alarmDb = new AlarmDatabase(context);

            // Find out the status of the alarms
            enabled = alarmDb.isAnyAlarmActive();

            if (alarmDb.isAnyAlarmActive()) {

                // Let the app know that the status of the
                // alarm has been changed ON_BOOT
                AlarmScheduler.sendAlarmChangedBroadcast(context, true);
            } else {
                AlarmScheduler.sendAlarmChangedBroadcast(context, false);
            }

            // When no alarm is active, the list is never loaded and nothing is scheduled.
            if (enabled) {

                // Get a list of all the alarms
                alarms = alarmDb.getAllAlarms();

                for (int j = 0; j < alarms.size(); j++) {

                    // Fetch all the details of the alarm
                    AlarmModel alarm = alarms.get(j);
                    int id = alarm.getId();

                    // Only alarms stored with enabled equal to 1 are rescheduled; any other value
                    // is skipped.
                    if(alarm.getEnabled() ==  1){
                        String title = alarm.getAlarmTitle();
                        String tone = alarm.getAlarmTone();
                        int mon = alarm.getMonday();
                        int tue = alarm.getTuesday();
                        int wed = alarm.getWednesday();
                        int thu = alarm.getThursday();
                        int fri = alarm.getFriday();
                        int sat = alarm.getSaturday();
                        int sun = alarm.getSunday();
                        int alarmMode = alarm.getAlarmMode();
                        int hour = alarm.getHour();
                        int min = alarm.getMinute();
                        int vibrate = alarm.getVibrate();

                        // Repeat mode 0 is a one-shot alarm: computeNextAlarmTime supplies the
                        // time, and it goes through the receiver path with the alarm id.
                        if (alarm.getRepeatMode() == 0) {

                            long timeInMillis = AlarmScheduler
                                    .computeNextAlarmTime(context, hour, min);
                            AlarmScheduler.scheduleReceiverAlarm(context, id, timeInMillis, alarmMode, vibrate, title, tone);

                        } else {

                            // Each weekday flag equal to 1 adds a separate weekly service alarm; a
                            // repeating alarm with no day set schedules nothing here.
                            if (mon == 1) {
                                scheduleDayAlarm(context, id, Calendar.MONDAY, hour, min, alarmMode, vibrate, title, tone);
                            }

                            if (tue == 1) {
                                scheduleDayAlarm(context, id, Calendar.TUESDAY, hour, min, alarmMode, vibrate, title, tone);
                            }

                            if (wed == 1) {
                                scheduleDayAlarm(context, id, Calendar.WEDNESDAY, hour, min, alarmMode, vibrate, title, tone);
                            }

                            if (thu == 1) {
                                scheduleDayAlarm(context, id, Calendar.THURSDAY, hour, min, alarmMode, vibrate, title, tone);
                            }

                            if (fri == 1) {
                                scheduleDayAlarm(context, id, Calendar.FRIDAY, hour, min, alarmMode, vibrate, title, tone);
                            }

                            if (sat == 1) {
                                scheduleDayAlarm(context, id, Calendar.SATURDAY, hour, min, alarmMode, vibrate, title, tone);
                            }

                            if (sun == 1) {
                                scheduleDayAlarm(context, id, Calendar.SUNDAY, hour, min, alarmMode, vibrate, title, tone);
                            }

                        }
                        // Sent once per enabled alarm, repeating the active status already
                        // broadcast above.
                        AlarmScheduler.sendAlarmChangedBroadcast(context, true);
                    }
                }
            }
        }
    }

    /**
     * Builds the given weekday of the current calendar week at hour:min, with seconds and
     * milliseconds zeroed, and hands its time to scheduleServiceAlarm; day must be a
     * Calendar.DAY_OF_WEEK constant.
     */
    private void scheduleDayAlarm(Context context, int id, int day,
                                  int hour, int min, int alarmMode, int vibrate, String alarmTitle, String alarmTone) {
        // Create a new Calendar object
        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.DAY_OF_WEEK, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, min);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        // A time already passed this week moves to the next week
        if (calendar.getTimeInMillis() < Calendar.getInstance()
                .getTimeInMillis()) {
            calendar.add(Calendar.DAY_OF_YEAR, 7);
        }

        // Gives each weekday of one alarm its own code: for id 5, Monday (Calendar.MONDAY is 2)
        // gives 7 and Tuesday gives 8.
        int requestCode = id + day;
		/*
		 * Pass the alarm id plus the day as the request code and the
		 * calendar's time in milliseconds to the scheduler
		 */
        AlarmScheduler.scheduleServiceAlarm(context, id, requestCode,
                calendar.getTimeInMillis(), alarmMode, vibrate, alarmTitle, alarmTone);

    }

}
