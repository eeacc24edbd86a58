/*
 * Forwards an alarm broadcast to AlarmByService. It copies the id, mode, vibrate flag, title and
 * tone extras into a service intent under the same keys and starts the service, which reads those
 * keys to ring and open the alarm screen.
 */
package com.telnevio.smartalarm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telnevio.smartalarm.service.AlarmByService;

public class AlarmReceiverTwo extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Missing int extras default to 0, and mode 0 makes the service open the normal alarm
        // screen.
        int id = intent.getIntExtra("unique_id", 0);
        int alarmMode = intent.getIntExtra("alarmMode", 0);
        int vibrate = intent.getIntExtra("alarm_vibrate", 0);
        String title = intent.getStringExtra("alarmTitle");
        String alarmTone = intent.getStringExtra("alarm_tone");
        Intent intent_service = new Intent(context, AlarmByService.class);
        intent_service.putExtra("alarmTitle", title);
        intent_service.putExtra("alarm_tone", alarmTone);
        intent_service.putExtra("alarmMode", alarmMode);
        intent_service.putExtra("alarm_vibrate", vibrate);
        intent_service.putExtra("unique_id", id);
        context.startService(intent_service);
    }
}
