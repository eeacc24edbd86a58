/*
 * Fills a RecyclerView with one row per alarm, showing its time, repeat days, title and
 * alarm-method icon, and lets the user switch each alarm on or off from the row's checkbox. A
 * toggle writes the new state to an AlarmDatabase and to the AlarmModel, then schedules or cancels
 * system alarms through AlarmScheduler. A non-repeating alarm gets one alarm under its own id. A
 * repeating alarm gets one per selected weekday, keyed by id plus the Calendar day constant, so
 * the schedule and cancel paths must build the same keys. Row taps and overflow-icon taps go to
 * optional listeners set after construction.
 */
package com.telnevio.smartalarm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnevio.smartalarm.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import unnamed.AlarmDatabase;
import unnamed.AlarmModel;
import unnamed.AlarmScheduler;
import unnamed.OnIdChangedListener;
import unnamed.OnViewScrollListener;

public class AlarmAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Database helper for this adapter. The checkbox handler uses it to persist an alarm's on/off
     * state and to ask whether any alarm is still active.
     */
    private AlarmDatabase alarmStore;
    /**
     * The caller's list reference is stored as is, so getItemCount and binding read whatever that
     * list holds at the time.
     */
    private List<AlarmModel> alarms;
    /**
     * Receives the adapter position of a tapped row. While it is null, row taps do nothing.
     */
    private OnIdChangedListener clickListener;
    /**
     * Receives overflow-icon taps. While it is null, those taps do nothing.
     */
    private OnViewScrollListener moreListener;

    public AlarmAdapter(Context context, List<AlarmModel> alarms) {
        this.context = context;
        this.alarms = alarms;
        alarmStore = new AlarmDatabase(context);
    }

    public void setItemClickListener(OnIdChangedListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setMoreListener(OnViewScrollListener moreListener) {
        this.moreListener = moreListener;
    }

    @Override
    public AlarmHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the row's layout params resolve.
        View view = LayoutInflater.from(context).inflate(R.layout.item_alarm_detail, parent, false);
        return new AlarmHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final AlarmHolder alarmHolder = (AlarmHolder) holder;
        final AlarmModel alarm = alarms.get(position);

        // A null entry binds nothing, so that row keeps the text, style and listeners of whatever
        // it showed before.
        if (alarm != null) {
            final int ID = alarm.getId();
            final int hour = alarm.getHour();
            final int minute = alarm.getMinute();
            final int monday = alarm.getMonday();
            final int tuesday = alarm.getTuesday();
            final int wednesday = alarm.getWednesday();
            final int thursday = alarm.getThursday();
            final int friday = alarm.getFriday();
            final int saturday = alarm.getSaturday();
            final int sunday = alarm.getSunday();
            final int alarm_method = alarm.getAlarmMethod();
            final int vibrate = alarm.getVibrate();
            final int repeat = alarm.getRepeat();
            final String title = alarm.getTitle();
            final String media = alarm.getMedia();
            final int state = alarm.getState();

            // The "00" pattern pads to two digits: hour 7 and minute 5 become "07:05 ".
            DecimalFormat f = new DecimalFormat("00");
            String minuteStr = f.format(minute);
            String hourStr = f.format(hour);

            alarmHolder.tv_time_alarm.setText(hourStr + ":" + minuteStr + " ");

            // Each name stays empty unless that day's flag is 1. formatDay supplies the locale's
            // short weekday name, such as "Mon" in English.
            String monName = "", tueName = "", wedName = "", thuName = "", friName = "", satName = "", sunName = "";
            if (monday == 1) monName = formatDay(Calendar.MONDAY);
            if (tuesday == 1) tueName = formatDay(Calendar.TUESDAY);
            if (wednesday == 1) wedName = formatDay(Calendar.WEDNESDAY);
            if (thursday == 1) thuName = formatDay(Calendar.THURSDAY);
            if (friday == 1) friName = formatDay(Calendar.FRIDAY);
            if (saturday == 1) satName = formatDay(Calendar.SATURDAY);
            if (sunday == 1) sunName = formatDay(Calendar.SUNDAY);

            String repeat_state;
            // The order of the checks decides the label. The everyday flag wins first. Then repeat
            // 0 shows "never" even if day flags are set. Then exactly one selected day uses its
            // own string resource. Anything else falls through to the joined list below.
            if (alarm.getEveryday() == 1) {
                repeat_state = context.getString(R.string.everyday);
            } else if (alarm.getRepeat() == 0) {
                repeat_state = context.getString(R.string.never);
            } else if (alarm.getMonday() == 1 && alarm.getTuesday() == 0 && alarm.getWednesday() == 0 && alarm.getThursday() == 0 && alarm.getFriday() == 0 && alarm.getSaturday() == 0 && alarm.getSunday() == 0) {
                repeat_state = context.getString(R.string.mon);
            } else if (alarm.getMonday() == 0 && alarm.getTuesday() == 1 && alarm.getWednesday() == 0 && alarm.getThursday() == 0 && alarm.getFriday() == 0 && alarm.getSaturday() == 0 && alarm.getSunday() == 0) {
                repeat_state = context.getString(R.string.tue);
            } else if (alarm.getMonday() == 0 && alarm.getTuesday() == 0 && alarm.getWednesday() == 1 && alarm.getThursday() == 0 && alarm.getFriday() == 0 && alarm.getSaturday() == 0 && alarm.getSunday() == 0) {
                repeat_state = context.getString(R.string.wed);
            } else if (alarm.getMonday() == 0 && alarm.getTuesday() == 0 && alarm.getWednesday() == 0 && alarm.getThursday() == 1 && alarm.getFriday() == 0 && alarm.getSaturday() == 0 && alarm.getSunday() == 0) {
                repeat_state = context.getString(R.string.thur);
            } else if (alarm.getMonday() == 0 && alarm.getTuesday() == 0 && alarm.getWednesday() == 0 && alarm.getThursday() == 0 && alarm.getFriday() == 1 && alarm.getSaturday() == 0 && alarm.getSunday() == 0) {
                repeat_state = context.getString(R.string.fri);
            } else if (alarm.getMonday() == 0 && alarm.getTuesday() == 0 && alarm.getWednesday() == 0 && alarm.getThursday() == 0 && alarm.getFriday() == 0 && alarm.getSaturday() == 1 && alarm.getSunday() == 0) {
                repeat_state = context.getString(R.string.sat);
            } else if (alarm.getMonday() == 0 && alarm.getTuesday() == 0 && alarm.getWednesday() == 0 && alarm.getThursday() == 0 && alarm.getFriday() == 0 && alarm.getSaturday() == 0 && alarm.getSunday() == 1) {
                repeat_state = context.getString(R.string.sun);
            } else {
                // Join the selected day names, then collapse the separators left by unselected days
                repeat_state = monName + "," + tueName + "," + wedName + "," + thuName + "," + friName + "," + satName + "," + sunName;
                // Runs of commas are replaced longest first so that each run ends as one comma.
                // For example, Mon, Wed and Fri give "Mon,,Wed,,Fri,,", which becomes
                // "Mon,Wed,Fri," here; the trim below then makes "Mon,Wed,Fri". Mon and Sun give
                // six commas in a row: the five-comma replace leaves ",,", and the final pass
                // leaves "Mon,Sun".
                repeat_state = repeat_state.replaceAll(",,,,,", ",");
                repeat_state = repeat_state.replaceAll(",,,,", ",");
                repeat_state = repeat_state.replaceAll(",,,", ",");
                repeat_state = repeat_state.replaceAll(",,", ",");
                // A leading comma remains when Monday is unset, and a trailing one when Sunday is
                // unset. This step removes either one or both.
                if (repeat_state.endsWith(",") && repeat_state.startsWith(","))
                    repeat_state = repeat_state.substring(1, repeat_state.lastIndexOf(","));
                else if (repeat_state.startsWith(",")) repeat_state = repeat_state.substring(1);
                else if (repeat_state.endsWith(","))
                    repeat_state = repeat_state.substring(0, repeat_state.lastIndexOf(","));
            }

            // Titles longer than 14 characters are cut to their first 13 and given "...": a
            // 20-character title shows as 16 characters. A title of exactly 14 is shown whole.
            if (title.length() > 14) {
                StringBuilder text_item = new StringBuilder(title.substring(0, 13));
                text_item.append("...");
                alarmHolder.tv_repeat_name.setText(repeat_state);
                alarmHolder.tv_title_alarm.setText(text_item);
            } else {
                alarmHolder.tv_title_alarm.setText(title);
                alarmHolder.tv_repeat_name.setText(repeat_state);
            }

            // State 1 means enabled. Both style methods also set the checkbox, so a recycled row
            // shows this alarm's state and not the previous one's.
            if (state == 1) {
                applyEnabledStyle(alarmHolder, alarm_method);
            } else {
                applyDisabledStyle(alarmHolder, alarm_method);
            }

            // The listener reports the position captured when this row was bound.
            alarmHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onIdChanged(position);
                    }
                }
            });

            // CompoundButton toggles before it calls click listeners, so isChecked below already
            // reads the new value the user chose.
            alarmHolder.cb_item_alarm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (alarmHolder.cb_item_alarm.isChecked()) {
                        // The state goes to the store and to the in-memory model. A later rebind
                        // of this row then shows the new state without reloading the list.
                        alarmStore.updateAlarmState(alarm.getId(), 1);
                        alarm.setState(1);
                        // repeat 0 means one shot: the next time for hour:minute is computed and a
                        // receiver alarm is scheduled under the plain ID. Otherwise scheduleAlarm
                        // registers one weekly service alarm for each selected day.
                        if (repeat == 0) {
                            long dtAlarm = AlarmScheduler.computeNextAlarmTime(context, hour, minute);
                            AlarmScheduler.scheduleReceiverAlarm(context, ID, dtAlarm, alarm_method, vibrate, title, media);
                        } else {
                            if (monday == 1) {
                                scheduleAlarm(ID, Calendar.MONDAY, hour, minute, alarm_method, vibrate, title, media);
                            }
                            if (tuesday == 1) {
                                scheduleAlarm(ID, Calendar.TUESDAY, hour, minute, alarm_method, vibrate, title, media);
                            }
                            if (wednesday == 1) {
                                scheduleAlarm(ID, Calendar.WEDNESDAY, hour, minute, alarm_method, vibrate, title, media);
                            }
                            if (thursday == 1) {
                                scheduleAlarm(ID, Calendar.THURSDAY, hour, minute, alarm_method, vibrate, title, media);
                            }
                            if (friday == 1) {
                                scheduleAlarm(ID, Calendar.FRIDAY, hour, minute, alarm_method, vibrate, title, media);
                            }
                            if (saturday == 1) {
                                scheduleAlarm(ID, Calendar.SATURDAY, hour, minute, alarm_method, vibrate, title, media);
                            }
                            if (sunday == 1) {
                                scheduleAlarm(ID, Calendar.SUNDAY, hour, minute, alarm_method, vibrate, title, media);
                            }
                        }
                        // The row is restyled at once, without waiting for a rebind.
                        applyEnabledStyle(alarmHolder, alarm_method);
                    } else {
                        alarmStore.updateAlarmState(alarm.getId(), 0);
                        alarm.setState(0);
                        // The one-shot alarm is cancelled by the plain ID, the same key used to
                        // schedule it above.
                        if (repeat == 0) AlarmScheduler.cancelReceiverAlarm(context, ID);
                        else {
                            // This runs after the store update above, so the alarm just switched
                            // off already counts as inactive. Only the repeating branch sends this
                            // broadcast.
                            if(!alarmStore.isAnyAlarmActive()) {
                                AlarmScheduler.sendAlarmChangedBroadcast(context, false);
                            }
                            // Weekly alarms are registered under the alarm id plus the day of week
                            if (monday == 1)
                                AlarmScheduler.cancelServiceAlarm(context, ID + Calendar.MONDAY);
                            if (tuesday == 1)
                                AlarmScheduler.cancelServiceAlarm(context, ID + Calendar.TUESDAY);
                            if (wednesday == 1)
                                AlarmScheduler.cancelServiceAlarm(context, ID + Calendar.WEDNESDAY);
                            if (thursday == 1)
                                AlarmScheduler.cancelServiceAlarm(context, ID + Calendar.THURSDAY);
                            if (friday == 1)
                                AlarmScheduler.cancelServiceAlarm(context, ID + Calendar.FRIDAY);
                            if (saturday == 1)
                                AlarmScheduler.cancelServiceAlarm(context, ID + Calendar.SATURDAY);
                            if (sunday == 1)
                                AlarmScheduler.cancelServiceAlarm(context, ID + Calendar.SUNDAY);
                        }

                        applyDisabledStyle(alarmHolder, alarm_method);
                    }
                }
            });

            // The tap passes the icon view itself along with the alarm's label, id and bound
            // position.
            alarmHolder.iv_more_alarm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (moreListener != null) {
                        moreListener.onScrolled(alarmHolder.iv_more_alarm, alarm.getLabel(), alarm.getId(), position);
                    }
                }
            });
        }
    }

    /**
     * Builds the next time that falls on the given weekday at hour:minute and registers it as a
     * service alarm keyed by id + day. DAY_OF_WEEK is set within the current calendar week. For
     * example, on a Wednesday, Monday 07:00 falls in the past, so it moves seven days ahead to
     * next Monday. With id 3 and Calendar.MONDAY (2), the key is 5.
     */
    private void scheduleAlarm(int id, int day, int hour, int minute, int alarm_method, int vibrate, String title, String media) {
        Calendar alarmTime = Calendar.getInstance();
        alarmTime.set(Calendar.DAY_OF_WEEK, day);
        alarmTime.set(Calendar.HOUR_OF_DAY, hour);
        alarmTime.set(Calendar.MINUTE, minute);
        alarmTime.set(Calendar.SECOND, 0);
        alarmTime.set(Calendar.MILLISECOND, 0);

        // Already passed this week: move to the same day next week
        if (alarmTime.getTimeInMillis() < System.currentTimeMillis()) {
            // DAY_OF_YEAR arithmetic in Calendar carries across month and year ends.
            alarmTime.add(Calendar.DAY_OF_YEAR, 7);
        }
        // Both the alarm id and the id + day key are passed. The key must match what the cancel
        // path in onBindViewHolder builds for the same day.
        AlarmScheduler.scheduleServiceAlarm(context, id, id + day, alarmTime.getTimeInMillis(), alarm_method, vibrate, title, media);
    }

    @Override
    public int getItemCount() {
        return alarms.size();
    }

    /**
     * Moves the current date to the given weekday and formats only its abbreviated name, using the
     * default locale.
     */
    private String formatDay(int day) {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.DAY_OF_WEEK, day);
        SimpleDateFormat sdf = new SimpleDateFormat("EEE");
        return sdf.format(cal.getTime());
    }

    /**
     * ButterKnife fills the annotated fields through AlarmAdapter$AlarmHolder_ViewBinding.
     * rootView is the whole row and takes row taps.
     */
    static class AlarmHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cb_item_alarm)
        CheckBox cb_item_alarm;
        @BindView(R.id.tv_time)
        TextView tv_time_alarm;
        @BindView(R.id.tv_repeat)
        TextView tv_repeat_name;
        @BindView(R.id.iv_method)
        ImageView iv_method;
        @BindView(R.id.tv_title_alarm)
        TextView tv_title_alarm;
        @BindView(R.id.iv_more_alarm)
        ImageView iv_more_alarm;

        View rootView;

        AlarmHolder(View itemView) {
            super(itemView);
            // Binding must happen before any field is read in onBindViewHolder. The returned
            // Unbinder is not kept.
            ButterKnife.bind(this, itemView);
            rootView = itemView;
        }
    }

    /**
     * Methods 0, 1 and 2 each map to an icon. Any other value leaves iv_method showing whatever it
     * showed before.
     */
    private void applyEnabledStyle(AlarmHolder holder, int method) {
        holder.iv_more_alarm.setImageResource(R.drawable.ic_more_vert_white_36dp);
        if(method == 0) {
            holder.iv_method.setImageResource(R.drawable.ic_ena);
        }
        else if(method == 1) {
            holder.iv_method.setImageResource(R.drawable.ic_shake_ena);
        }
        else if(method == 2) {
            holder.iv_method.setImageResource(R.drawable.ic_math_ena);
        }
        holder.tv_time_alarm.setTextColor(context.getResources().getColor(R.color.color_white));
        holder.tv_repeat_name.setTextColor(context.getResources().getColor(R.color.color_white));
        holder.tv_title_alarm.setTextColor(context.getResources().getColor(R.color.color_white));
        // setChecked does not fire the checkbox's click listener, so syncing it here does not
        // re-enter the toggle handler.
        holder.cb_item_alarm.setChecked(true);
    }

    /**
     * Mirrors applyEnabledStyle with dimmed icons and text colour and an unchecked box.
     */
    private void applyDisabledStyle(AlarmHolder holder, int method) {
        holder.iv_more_alarm.setImageResource(R.drawable.ic_more_dis);
        if(method == 0) {
            holder.iv_method.setImageResource(R.drawable.ic_normal);
        }
        else if(method == 1) {
            holder.iv_method.setImageResource(R.drawable.ic_shake_dis);
        }
        else if(method == 2) {
            holder.iv_method.setImageResource(R.drawable.ic_math_dis);
        }
        holder.tv_time_alarm.setTextColor(context.getResources().getColor(R.color.color_dis_more));
        holder.tv_repeat_name.setTextColor(context.getResources().getColor(R.color.color_dis_more));
        holder.tv_title_alarm.setTextColor(context.getResources().getColor(R.color.color_dis_more));
        holder.cb_item_alarm.setChecked(false);
    }
}
