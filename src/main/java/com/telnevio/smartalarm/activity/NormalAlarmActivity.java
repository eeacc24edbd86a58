package com.telnevio.smartalarm.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telnevio.smartalarm.R;
import com.telnevio.smartalarm.service.AlarmByService;

import unnamed.AlarmDatabase;
import unnamed.AlarmModel;
import unnamed.AlarmRinger;
import unnamed.AlarmScheduler;
import unnamed.PrefsHelper;

/**
 * Ring screen of the default method: Dismiss ends the alarm, Snooze ends it and rings it again
 * after the saved snooze minutes. Back does nothing.
 */
public class NormalAlarmActivity extends BaseActivity {

    protected int uniqueId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_normal_alarm;
    }

    @Override
    protected void initViews() {
        showTitle();
        findViewById(R.id.btn_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopAlarm();
            }
        });
        findViewById(R.id.btn_snooze).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                snooze();
            }
        });
    }

    protected void showTitle() {
        uniqueId = getIntent().getIntExtra("unique_id", 0);
        ((TextView) findViewById(R.id.tv_alarm_title)).setText(getIntent().getStringExtra("alarmTitle"));
    }

    // Stopping the service stops the ringer and the thread that brings this screen back.
    protected void stopAlarm() {
        stopService(new Intent(this, AlarmByService.class));
        AlarmRinger.disableAlarm(uniqueId, this);
        finish();
    }

    private void snooze() {
        AlarmModel alarm = new AlarmDatabase(this).getAlarm(uniqueId);
        long snoozeAt = System.currentTimeMillis() + PrefsHelper.getInt(this, "max_snooze", 5) * 60 * 1000L;
        // The alarm stays on, since it rings again.
        stopService(new Intent(this, AlarmByService.class));
        finish();
        AlarmScheduler.scheduleReceiverAlarm(this, uniqueId, snoozeAt, alarm.getAlarmMode(), alarm.getVibrate(),
                alarm.getAlarmTitle(), alarm.getAlarmTone());
    }

    @Override
    public void onBackPressed() {
    }
}
