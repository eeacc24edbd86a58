package com.telnevio.smartalarm.activity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.TextView;

import com.telnevio.smartalarm.R;

import unnamed.AlarmDatabase;
import unnamed.PrefsHelper;

/**
 * Ring screen of the shake method: the alarm ends once the phone has been shaken the alarm's shake
 * count of times. A shake is a movement whose strength, the acceleration beyond gravity, rises past
 * the saved shake difficulty.
 */
public class ShakeActivity extends NormalAlarmActivity implements SensorEventListener {

    private SensorManager sensorManager;
    private TextView mTvShakeLeft;
    private int shakesLeft;
    private int shakeDiff;
    private boolean moving;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shake_alarm;
    }

    @Override
    protected void initViews() {
        showTitle();
        mTvShakeLeft = findViewById(R.id.tv_shake_left);
        shakesLeft = new AlarmDatabase(this).getAlarm(uniqueId).getShakeCount();
        shakeDiff = PrefsHelper.getInt(this, "shake_diff", 10);
        mTvShakeLeft.setText(getString(R.string.shakes_left, shakesLeft));
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_GAME);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        double strength = Math.abs(Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH);
        // One movement gives many readings past the difficulty; only the rise past it counts.
        boolean wasMoving = moving;
        moving = strength > shakeDiff;
        if (moving && !wasMoving) {
            shakesLeft--;
            mTvShakeLeft.setText(getString(R.string.shakes_left, Math.max(shakesLeft, 0)));
            if (shakesLeft <= 0) {
                stopAlarm();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sensorManager.unregisterListener(this);
    }

    // Back ends the alarm only when the settings' exit option is on.
    @Override
    public void onBackPressed() {
        if (PrefsHelper.getBoolean(this, "is_exit", false)) {
            stopAlarm();
        }
    }
}
