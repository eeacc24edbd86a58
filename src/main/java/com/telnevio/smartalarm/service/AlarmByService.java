/*
 * Rings an alarm and keeps its alarm screen in front. Each start command reads the alarm extras.
 * On the first start for a given mode, it plays the tone and builds the intent for the matching
 * normal, shake or solve-problem activity. It then starts that activity and starts a thread that
 * relaunches it every 500 ms until the service is destroyed. It also runs in the foreground with a
 * notification that reopens the same activity, and onDestroy stops the thread and the ringer.
 */
package com.telnevio.smartalarm.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.telnevio.smartalarm.R;
import com.telnevio.smartalarm.activity.NormalAlarmActivity;
import com.telnevio.smartalarm.activity.ShakeActivity;
import com.telnevio.smartalarm.activity.SolveProblemActivity;

import unnamed.AlarmRinger;

public class AlarmByService extends Service {
    /**
     * Per-mode start counters; they last as long as this service instance and decide whether a
     * start rings and builds a new intent.
     */
    private int normalCount=0;
    private int shakeCount=0;
    private int solveProblemCount;
    /**
     * Shared with ActivityRelaunchThread, which relaunches whatever intent is stored here.
     */
    private Intent activityIntent=null;
    /**
     * volatile so the relaunch thread sees onDestroy clearing it.
     */
    private volatile boolean running=true;
    private Thread alarmThread;
    private String alarmTone;
    private int vibrate;
    private int uniqueId;

    public AlarmByService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        // A missing mode defaults to 0, the normal alarm screen.
        int alarmMode = intent.getIntExtra("alarmMode", 0);
        uniqueId = intent.getIntExtra("unique_id", 0);
        String title = intent.getStringExtra("alarmTitle");
        alarmTone =intent.getStringExtra("alarm_tone");
        vibrate = intent.getIntExtra("alarm_vibrate", 0);

        // A mode outside 0 to 2 leaves activityIntent unchanged, so an intent built by an earlier
        // start is reused with the new extras below.
        switch (alarmMode){
            case 0:
                // For each mode, only the first start rings and builds the activity intent.
                // Later starts reuse the stored intent.
                if(normalCount==0){
                    AlarmRinger.playRingtone(alarmTone, this, vibrate);
                    activityIntent = new Intent(this, NormalAlarmActivity.class);
                    activityIntent.putExtra("is_preview", false);
                }
                normalCount++;
                break;
            case 1:
                if(shakeCount==0){
                    AlarmRinger.playRingtone(alarmTone, this, vibrate);
                    activityIntent = new Intent(this, ShakeActivity.class);
                    activityIntent.putExtra("is_preview", false);
                }
                shakeCount++;
                break;
            case 2:
                if(solveProblemCount==0){
                    AlarmRinger.playRingtone(alarmTone, this, vibrate);
                    activityIntent = new Intent(this, SolveProblemActivity.class);
                    activityIntent.putExtra("is_preview", false);
                }
                solveProblemCount++;
                break;
            default:
                break;
        }
        // Null only when no start of this service instance has matched a mode; then nothing is
        // launched or shown.
        if (activityIntent != null) {
            activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activityIntent.putExtra("unique_id", uniqueId);
            Log.e("AAA", title);
            activityIntent.putExtra("alarmTitle", title);
            activityIntent.putExtra("alarm_tone", alarmTone);
            activityIntent.putExtra("alarmMode", alarmMode);
            startActivity(activityIntent);
            // A new relaunch thread starts on each such start command, and alarmThread refers to
            // the newest one.
            alarmThread = new ActivityRelaunchThread();
            alarmThread.start();
            // The notification's content PendingIntent wraps the same activity intent with request
            // code 0.
            startForeground(1337, new Notification.Builder(this)
                            .setSmallIcon(R.drawable.ic_noti_alarm)
                            .setContentTitle(title)
                            .setContentText(getString(R.string.noti_alarm))
                            .setContentIntent(PendingIntent.getActivity(this, 0, activityIntent, 0)).build());
        }
        // START_NOT_STICKY means the system does not recreate the service after its process is
        // killed.
        return START_NOT_STICKY;
    }

    // Keeps bringing the alarm activity back to the front every half second
    class ActivityRelaunchThread extends Thread{
        @Override
        public void run() {
            // Sleeps before each launch, so the first relaunch comes 500 ms after the direct
            // startActivity; an interrupt ends the loop.
            while (running) {
                try {
                    Thread.sleep(500);
                    startActivity(activityIntent);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // interrupt wakes the thread from sleep so it leaves the loop, running=false covers the
        // time between sleeps, and join waits for it to end before the ringer stops.
        if(alarmThread.isAlive()){
            try {
                alarmThread.interrupt();
                running = false;
                alarmThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Stops playback started by AlarmRinger.playRingtone, passing the vibrate flag of the most
        // recent start.
        AlarmRinger.stop(vibrate);
    }
}
