/*
 * Converts an hour and minute into the next trigger time, shows a Toast saying how far off it is,
 * and registers alarms with AlarmManager. An alarm goes either to the AlarmByService service as a
 * weekly repeating PendingIntent or to the AlarmReceiverTwo receiver as one exact one-shot, and
 * both carry the same five extras. Each cancel method rebuilds a PendingIntent with the same
 * target class and request code, which is what AlarmManager matches on.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import com.telnevio.smartalarm.R;
import com.telnevio.smartalarm.receiver.AlarmReceiverTwo;
import com.telnevio.smartalarm.service.AlarmByService;

import java.util.Calendar;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public class AlarmScheduler {
    /**
     * Static, so every instance and the static computeNextAlarmTime share it. It stays 0 until the
     * constructor first runs, and each new instance overwrites it with the current minute.
     */
    private static int creationMinute ; // creation minute for alarm

    public AlarmScheduler(){
        Calendar cal = Calendar.getInstance();
        creationMinute = cal.get(Calendar.MINUTE);
    }

    //compute the alarm time and return the time through system time 'millsecs'
    public static long computeNextAlarmTime(Context context, int hour, int minute)
    {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, minute);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);

        Period period = new Period(
                new DateTime(System.currentTimeMillis()),
                new DateTime(cal.getTimeInMillis()),
                PeriodType.dayTime()
        );
        int hours = period.getHours();
        int minutes = period.getMinutes();
        // Moves the time to tomorrow once today's has passed. From 10:30:20, a target of 09:15
        // gives -1 h -15 min and 10:29 gives 0 h -1 min, so both move a day ahead. A target of
        // 10:30 gives 0 h 0 min (only -20 s) and stays today.
        if ( (hours < 0 && minutes < 0) || (hours < 0 && creationMinute > 0 ) || (hours == 0 && minutes < 0) || (hours < 0 && minutes == 0)  )
        {
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }else if ( hours >=0 && minutes > 0){
            cal.add(Calendar.DAY_OF_MONTH, 0);
        }

        // Recomputed after any day shift so the Toast shows the final gap. From 10:30:20 to
        // tomorrow's 09:15 that is 0 days, 22 h and 44 min; the 40 s are not shown.
        Period period2 = new Period(
                new DateTime(System.currentTimeMillis()),
                new DateTime(cal.getTimeInMillis()),
                PeriodType.dayTime()
        );
        int days2 = period2.getDays();
        int hours2 = period2.getHours();
        int minutes2 = period2.getMinutes();

        // The largest non-zero unit picks the message: days with hours and minutes, else hours and
        // minutes, else minutes, else the under-a-minute text.
        if ( (days2 > 0))
        {
            Toast.makeText(context, context.getString(R.string.alarm_set_for) +" " + days2 + " " + context.getString(R.string.days)+" , " + hours2 + " " + context.getString(R.string.hours_and) +" "+ minutes2 +" " +context. getString(R.string.minutes),
                    Toast.LENGTH_SHORT).show();
        }else if (hours2 > 0){
            Toast.makeText(context, context.getString(R.string.alarm_set_for) +" " + hours2 + " " + context.getString(R.string.hours_and) +" "+ minutes2 +" " + context.getString(R.string.minutes),
                    Toast.LENGTH_SHORT).show();
        }else if ( minutes2 > 0)
        {
            Toast.makeText(context, context.getString(R.string.alarm_set_for) +" " + minutes2 +" "+ context.getString(R.string.minutes), Toast.LENGTH_SHORT).show();
        }
        else {
            Toast.makeText(context,context.getString(R.string.alarm_less_than_one_minute), Toast.LENGTH_SHORT).show();
        }
        return cal.getTimeInMillis();
    }


    //method to schedule alarm by service
    public static void scheduleServiceAlarm(Context context, int uniqueID, int request_ID, long alarmTime, int mode, int vibrate,
                                            String title, String tone)
    {
        long interval;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmByService.class);
        intent.putExtra("unique_id", uniqueID);
        intent.putExtra("alarmMode", mode);
        intent.putExtra("alarm_vibrate", vibrate);
        intent.putExtra("alarmTitle", title);
        intent.putExtra("alarm_tone", tone);
        // One week in ms: 1000*60*60*24*7 = 604,800,000, computed in int arithmetic, which stays
        // below Integer.MAX_VALUE.
        interval = 1000 * 60 * 60 * 24 *7;
        // With flags 0, an existing PendingIntent with this request code and target keeps its old
        // extras. cancelServiceAlarm needs the same request_ID.
        PendingIntent pendingIntent = PendingIntent.getService(context,
                request_ID, intent, 0);
        assert alarmManager != null;
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, alarmTime,
                interval, pendingIntent);
        sendAlarmChangedBroadcast(context, true);
    }

    public static void scheduleReceiverAlarm(Context context, int unique_ID, long timeInMillis, int mode, int vibrate,
                                             String title, String tone)
    {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiverTwo.class);
        intent.putExtra("unique_id", unique_ID);
        intent.putExtra("alarmMode", mode);
        intent.putExtra("alarm_vibrate", vibrate);
        intent.putExtra("alarmTitle", title);
        intent.putExtra("alarm_tone", tone);
        // unique_ID is the request code, so scheduling the same id again replaces the earlier
        // alarm, and FLAG_UPDATE_CURRENT writes the new extras into it. cancelReceiverAlarm must
        // pass the same id.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, unique_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // Exactly one branch runs: set below KitKat, setExact from KitKat up to Marshmallow, and
        // setExactAndAllowWhileIdle from Marshmallow on, which can also fire while the device is
        // idle.
        if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
            assert alarmManager != null;
            alarmManager.set(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent);
        } else if ( Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT && Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            assert alarmManager != null;
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent);
        }else if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ){
            assert alarmManager != null;
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent );
        }
        sendAlarmChangedBroadcast(context, true);
    }


    public static void sendAlarmChangedBroadcast(Context context, boolean enabled) {
        Intent intent = new Intent("android.intent.action.ALARM_CHANGED");
        intent.putExtra("alarmSet", enabled);
        context.sendBroadcast(intent);
    }

    /**
     * Intent extras are not part of PendingIntent matching, so a bare Intent to the same class
     * with the same request code matches the alarm scheduleServiceAlarm registered. The result is
     * removed from AlarmManager and then cancelled.
     */
    public static void cancelServiceAlarm( Context context, int request_ID )
    {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmByService.class);
        PendingIntent pendingIntent = PendingIntent.getService(context.getApplicationContext(), request_ID,  intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        assert alarmManager != null;
        alarmManager.cancel(pendingIntent);
        pendingIntent.cancel();
    }

    /**
     * Matches in the same way as cancelServiceAlarm, for the broadcast alarms
     * scheduleReceiverAlarm registers under request_Id.
     */
    public static void cancelReceiverAlarm(Context context, int request_Id )
    {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, AlarmReceiverTwo.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), request_Id,  intent,
                PendingIntent.FLAG_CANCEL_CURRENT );
        assert alarmManager != null;
        alarmManager.cancel(pendingIntent);
        pendingIntent.cancel();
    }


}
