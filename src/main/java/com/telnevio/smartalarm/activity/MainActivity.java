/*
 * Shows every stored alarm in a list and starts the editor, either to add an alarm or to edit a
 * tapped row, or starts the settings screen. initViews only builds the views and the database
 * helper. onResume reloads the list each time the screen returns, so changes made in the editor
 * show. The row menu's delete cancels the alarm's scheduled alarms before it removes the row and
 * reloads the list.
 */
package com.telnevio.smartalarm.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.telnevio.smartalarm.R;
import com.telnevio.smartalarm.adapter.AlarmAdapter;

import java.util.Calendar;
import java.util.List;

import unnamed.AlarmDatabase;
import unnamed.AlarmModel;
import unnamed.AlarmScheduler;
import unnamed.OnIdChangedListener;
import unnamed.OnViewScrollListener;

/**
 * The launcher screen: the stored alarms, a button that adds one and a button to the settings.
 */
public class MainActivity extends BaseActivity {

    private RecyclerView mRvAlarm;
    private AlarmDatabase alarmDb;
    private List<AlarmModel> alarms;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        alarmDb = new AlarmDatabase(this);
        mRvAlarm = findViewById(R.id.rv_alarm);
        mRvAlarm.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.btn_add_alarm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding and editing start the same editor; they differ by the type_alarm value
                // and, for a row, by the two ids sent with it.
                startActivity(new Intent(MainActivity.this, AlarmSetActivity.class).putExtra("type_alarm", 987));
            }
        });
        findViewById(R.id.btn_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SettingActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        showAlarms();
    }

    // Reads the alarms again, so added, edited and deleted ones show.
    private void showAlarms() {
        // A fresh list and adapter are built on each call, and the listeners below read the alarms
        // field when tapped, so a position matches the list shown.
        alarms = alarmDb.getAllAlarms();
        AlarmAdapter adapter = new AlarmAdapter(this, alarms);
        adapter.setItemClickListener(new OnIdChangedListener() {
            @Override
            public void onIdChanged(int position) {
                AlarmModel alarm = alarms.get(position);
                // unique_id carries the id the scheduled alarms are keyed on, and alarm_id carries
                // the row key.
                startActivity(new Intent(MainActivity.this, AlarmSetActivity.class)
                        .putExtra("type_alarm", 789)
                        .putExtra("unique_id", alarm.getId())
                        .putExtra("alarm_id", alarm.getAlarmId()));
            }
        });
        adapter.setMoreListener(new OnViewScrollListener() {
            @Override
            public void onScrolled(View view, String label, int id, final int position) {
                PopupMenu menu = new PopupMenu(MainActivity.this, view);
                menu.getMenu().add(R.string.delete);
                menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        deleteAlarm(alarms.get(position));
                        return true;
                    }
                });
                menu.show();
            }
        });
        mRvAlarm.setAdapter(adapter);
    }

    // Cancels the alarm's pending alarms under the codes they were set with, then deletes its row.
    private void deleteAlarm(AlarmModel alarm) {
        if (alarm.getRepeat() == 0) {
            AlarmScheduler.cancelReceiverAlarm(this, alarm.getId());
        } else {
            // Sunday is 1 and Saturday 7, so an alarm with id 5000 has codes 5001 to 5007; all
            // seven are cancelled, whichever days were checked.
            for (int day = Calendar.SUNDAY; day <= Calendar.SATURDAY; day++) {
                AlarmScheduler.cancelServiceAlarm(this, alarm.getId() + day);
            }
        }
        // The row is deleted by alarmId, while the pending codes above use getId.
        alarmDb.deleteAlarm(alarm.getAlarmId());
        // Rebuilding the adapter keeps positions in step with the shortened list.
        showAlarms();
    }
}
