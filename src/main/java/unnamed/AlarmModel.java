/*
 * Holds one alarm's stored values as read from the database: the time, the weekday flags, the
 * ringtone, the dismiss method with its settings, and an on/off state. Every field but state is
 * final, and setState changes only this object, not the stored row. Aliased getters return the
 * same field, so any of them reads that column.
 */
package unnamed;

/**
 * One row of table_alarm, built by AlarmDatabase from columns 0-22 in the order of its CREATE
 * string. The getters keep the names their callers use; several names stand for one column.
 */
public class AlarmModel {
    /**
     * Row key that AlarmDatabase.deleteAlarm takes.
     */
    private final int alarmId;
    private final String label;
    private final int everyday;
    /**
     * 0 for a one-shot alarm; the editor tests read 1 once any weekday is checked.
     */
    private final int repeat;
    private final int hour;
    private final int minute;
    /**
     * Each weekday flag is 1 when checked and 0 when not.
     */
    private final int monday;
    private final int tuesday;
    private final int wednesday;
    private final int thursday;
    private final int friday;
    private final int saturday;
    private final int sunday;
    /**
     * Ringtone as a URI string, such as the android.resource URI of a bundled raw file or the
     * system default alarm URI, as the editor tests save.
     */
    private final String ringtoneUri;
    private final String ringtoneTitle;
    private final int vibrate;
    /**
     * Dismiss method: the editor tests save 1 for shake and 2 for math.
     */
    private final int mode;
    /**
     * Base for scheduling codes: a one-shot alarm is keyed on it, a repeating one on it plus the
     * Calendar weekday, while rows are deleted by alarmId.
     */
    private final int id;
    /**
     * Level 0 to 4, which SolveProblemActivity reads to pick a problem shape.
     */
    private final int mathLevel;
    private final int mathProblems;
    /**
     * Number of shakes ShakeActivity counts down from.
     */
    private final int shakeCount;
    /**
     * A newly saved alarm reads 1 here.
     */
    private int state;

    public AlarmModel(int alarmId, String label, int everyday, int repeat, int hour, int minute,
                      int monday, int tuesday, int wednesday, int thursday, int friday, int saturday,
                      int sunday, String repeatName, String ringtoneUri, String ringtoneTitle, int vibrate,
                      int mode, int id, int mathLevel, int mathProblems, int shakeCount, int state) {
        this.alarmId = alarmId;
        this.label = label;
        this.everyday = everyday;
        this.repeat = repeat;
        this.hour = hour;
        this.minute = minute;
        this.monday = monday;
        this.tuesday = tuesday;
        this.wednesday = wednesday;
        this.thursday = thursday;
        this.friday = friday;
        this.saturday = saturday;
        this.sunday = sunday;
        this.ringtoneUri = ringtoneUri;
        this.ringtoneTitle = ringtoneTitle;
        this.vibrate = vibrate;
        this.mode = mode;
        this.id = id;
        this.mathLevel = mathLevel;
        this.mathProblems = mathProblems;
        this.shakeCount = shakeCount;
        this.state = state;
    }

    public int getAlarmId() {
        return alarmId;
    }

    public String getLabel() {
        return label;
    }

    public String getTitle() {
        return label;
    }

    public String getAlarmTitle() {
        return label;
    }

    public int getEveryday() {
        return everyday;
    }

    public int getRepeatEveryday() {
        return everyday;
    }

    public int getRepeat() {
        return repeat;
    }

    public int getRepeatMode() {
        return repeat;
    }

    public int getRepeatEnabled() {
        return repeat;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getMonday() {
        return monday;
    }

    public int getRepeatMon() {
        return monday;
    }

    public int getTuesday() {
        return tuesday;
    }

    public int getRepeatTue() {
        return tuesday;
    }

    public int getWednesday() {
        return wednesday;
    }

    public int getRepeatWed() {
        return wednesday;
    }

    public int getThursday() {
        return thursday;
    }

    public int getRepeatThu() {
        return thursday;
    }

    public int getFriday() {
        return friday;
    }

    public int getRepeatFri() {
        return friday;
    }

    public int getSaturday() {
        return saturday;
    }

    public int getRepeatSat() {
        return saturday;
    }

    public int getSunday() {
        return sunday;
    }

    public int getRepeatSun() {
        return sunday;
    }

    public String getMedia() {
        return ringtoneUri;
    }

    public String getAlarmTone() {
        return ringtoneUri;
    }

    public String getRingtoneUri() {
        return ringtoneUri;
    }

    public String getRingtoneTitle() {
        return ringtoneTitle;
    }

    public int getVibrate() {
        return vibrate;
    }

    public int getAlarmMethod() {
        return mode;
    }

    public int getAlarmMode() {
        return mode;
    }

    public int getMethodType() {
        return mode;
    }

    public int getId() {
        return id;
    }

    public int getMathLevel() {
        return mathLevel;
    }

    public int getMathTimes() {
        return mathProblems;
    }

    public int getMathProblems() {
        return mathProblems;
    }

    public int getShakeCount() {
        return shakeCount;
    }

    public int getShakeValue() {
        return shakeCount;
    }

    public int getState() {
        return state;
    }

    public int getEnabled() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
