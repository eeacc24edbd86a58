/*
 * Keeps every alarm as one row of a single SQLite table and converts between rows and AlarmModel
 * objects. SQLiteOpenHelper calls onCreate on first open and onUpgrade when the stored version
 * differs, and here onUpgrade drops and recreates the table. Writers take every column as a
 * separate parameter, and readers rebuild AlarmModel objects from fixed cursor positions, so the
 * parameter order, the CREATE statement and the cursor indexes must stay in step. Rows are
 * addressed either by the auto-assigned alarm_id or by the caller's unique_id, depending on the
 * method.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state of its own beyond the helper; each method fetches a database handle through
 * getWritableDatabase or getReadableDatabase on every call.
 */
public class AlarmDatabase extends SQLiteOpenHelper  {


    // Alarm with repeating days table name
    private static final String TABLE_NAME = "table_alarm";

    // Alarm with repeating days Table columns names
    private static final String KEY_ALARM_ID = "alarm_id";
    private static final String KEY_ALARM_LABEL = "alarm_label";
    private static final String KEY_FULL_WEEK = "full_week";
    private static final String KEY_NO_REPEAT = "no_repeat";
    private static final String KEY_HOURS = "hours";
    private static final String KEY_MINUTES = "minutes";
    private static final String KEY_MONDAY = "monday";
    private static final String KEY_TUESDAY = "tuesday";
    private static final String KEY_WEDNESDAY = "wednesday";
    private static final String KEY_THURSDAY = "thursday";
    private static final String KEY_FRIDAY= "friday";
    private static final String KEY_SATURDAY = "saturday";
    private static final String KEY_SUNDAY = "sunday";
    private static final String KEY_REPEAT_NAME = "repeat_name";
    // ringtone_name holds the tone's URI and ringtone_uri its title; number_questions holds the
    // math level, level_questions the problem count and number_of_vibrate the shake count.
    private static final String KEY_RINGTONE_NAME = "ringtone_name";
    private static final String KEY_RINGTONE_URI = "ringtone_uri";
    private static final String KEY_VIBRATE = "vibrate";
    private static final String KEY_MODE = "mode";
    private static final String KEY_UNIQ_ID = "unique_id";
    private static final String KEY_NUMBER_QUESTION = "number_questions";
    private static final String KEY_LEVEL_QUESTION = "level_questions";
    private static final String KEY_NUMBER_VIBRATE = "number_of_vibrate";
    /**
     * isAnyAlarmActive counts only the value 1 as active, and AlarmRinger.disableAlarm writes 0
     * here.
     */
    private static final String KEY_ALARM_STATE = "alarm_state";

    // Database version number
    private static final int DATABASE_VERSION = 4;
    // Database Name
    private static final String DATABASE_NAME = "my_alarm";

    // Table create string
    private String CREATE_ALARM_TABLE = "CREATE TABLE " + TABLE_NAME + " ( "
            + " "+ KEY_ALARM_ID + " INTEGER PRIMARY KEY," + " "+ KEY_ALARM_LABEL +" TEXT,"+ " "
            + KEY_FULL_WEEK +" INTEGER," +" "+ KEY_NO_REPEAT +" INTEGER," + "  " + KEY_HOURS + " INTEGER,"
            + " " + KEY_MINUTES + " INTEGER," + " " + KEY_MONDAY + " INTEGER," + " " + KEY_TUESDAY + " INTEGER,"
            + " " + KEY_WEDNESDAY + " INTEGER," + " " + KEY_THURSDAY + " INTEGER," + " " + KEY_FRIDAY + " INTEGER,"
            + " " + KEY_SATURDAY + " INTEGER," + " " + KEY_SUNDAY + " INTEGER," + " " + KEY_REPEAT_NAME + " TEXT,"
            + " " + KEY_RINGTONE_NAME + " TEXT," + " " + KEY_RINGTONE_URI + " TEXT," + " " + KEY_VIBRATE + " INTEGER,"
            + " " + KEY_MODE + " INTEGER," + " " + KEY_UNIQ_ID + " INTEGER," + " " + KEY_NUMBER_QUESTION +
            " INTEGER," + " " + KEY_LEVEL_QUESTION + " INTEGER," + " " + KEY_NUMBER_VIBRATE + " INTEGER," + " "
            + KEY_ALARM_STATE + " INTEGER" + " ) ";

    /**
     * Nothing is opened yet; the database file is created or upgraded on the first
     * getWritableDatabase or getReadableDatabase call.
     */
    public AlarmDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase){
        // Runs only when the database file does not exist yet, and again from onUpgrade after the
        // table is dropped.
        sqLiteDatabase.execSQL(CREATE_ALARM_TABLE);
    }

    /**
     * On a version increase every stored alarm is discarded, because the table is dropped rather
     * than migrated; oldVersion and newVersion are not consulted.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Drop older table if existed
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        // Creating tables again
        onCreate(sqLiteDatabase);
    }


    // Add new alarm with repeating days
    public void insertAlarm(String alarmLabel, int full_week, int no_repeating, int hours, int minutes, int monday, int tuesday
            , int wednesday, int thursday, int friday, int saturday, int sunday, String repeatingDaysName, String ringtoneUri,
                            String ringtoneTitle, int vibrate, int mode, int uniqueId, int mathLevel, int mathProblems, int shakeCount,
                            int alarmState)
    {
        // alarm_id is left out, so SQLite assigns the next rowid to this INTEGER PRIMARY KEY
        // column. uniqueId is stored as given, and neither the schema nor this method stops two
        // rows from sharing it. Null string arguments are stored as NULL.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_ALARM_LABEL, alarmLabel);
        values.put(KEY_FULL_WEEK, full_week);
        values.put(KEY_NO_REPEAT, no_repeating);
        values.put(KEY_HOURS, hours);
        values.put(KEY_MINUTES, minutes);
        values.put(KEY_MONDAY, monday);
        values.put(KEY_TUESDAY, tuesday);
        values.put(KEY_WEDNESDAY, wednesday);
        values.put(KEY_THURSDAY, thursday);
        values.put(KEY_FRIDAY, friday);
        values.put(KEY_SATURDAY, saturday);
        values.put(KEY_SUNDAY, sunday);
        values.put(KEY_REPEAT_NAME, repeatingDaysName);
        values.put(KEY_RINGTONE_NAME, ringtoneUri);
        values.put(KEY_RINGTONE_URI, ringtoneTitle);
        values.put(KEY_VIBRATE, vibrate);
        values.put(KEY_MODE, mode);
        values.put(KEY_UNIQ_ID, uniqueId);
        values.put(KEY_ALARM_STATE,alarmState);
        values.put(KEY_NUMBER_QUESTION, mathLevel);
        values.put(KEY_LEVEL_QUESTION,mathProblems);
        values.put(KEY_NUMBER_VIBRATE, shakeCount);
        // Inserting Row
        db.insert(TABLE_NAME, null, values);
        db.close();
    }
    /**
     * Reads the whole table with no ORDER BY, so row order is not specified, and builds one
     * AlarmModel per row; an empty table gives an empty list, never null. Cursor positions 0 to 22
     * follow the column order of CREATE_ALARM_TABLE, from alarm_id to alarm_state, so adding or
     * reordering columns means changing these indexes and the ones in getAlarm and
     * isAnyAlarmActive.
     */
    public List<AlarmModel> getAllAlarms(){
        List<AlarmModel> alarmModelList = new ArrayList<>();
        String selectQuery = "SELECT * FROM " + TABLE_NAME;
        SQLiteDatabase dbAlarm = this.getWritableDatabase();
        Cursor cursor = dbAlarm.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                // Integer columns are read as text and parsed back, so a stored 7 comes back as
                // "7" and then 7. A NULL in one of these columns makes getString return null and
                // parseInt throw NumberFormatException; insertAlarm and updateAlarm both put a
                // value in every integer column.
                int id = Integer.parseInt(cursor.getString(0));
                String alarmLabel = cursor.getString(1);
                int full_week  = Integer.parseInt(cursor.getString(2));
                int no_repeat = Integer.parseInt(cursor.getString(3));
                int hh = Integer.parseInt(cursor.getString(4));
                int mm = Integer.parseInt(cursor.getString(5));
                int monday = Integer.parseInt(cursor.getString(6));
                int tuesday = Integer.parseInt(cursor.getString(7));
                int wednesday = Integer.parseInt(cursor.getString(8));
                int thursday = Integer.parseInt(cursor.getString(9));
                int friday = Integer.parseInt(cursor.getString(10));
                int saturday = Integer.parseInt(cursor.getString(11));
                int sunday = Integer.parseInt(cursor.getString(12));
                // Text columns pass through as stored and may be null.
                String repeatName = cursor.getString(13);
                String ringtoneUri = cursor.getString(14);
                String ringtoneTitle = cursor.getString(15);
                int vibrate  = Integer.parseInt(cursor.getString(16));
                int mode  = Integer.parseInt(cursor.getString(17));
                int unique_id  = Integer.parseInt(cursor.getString(18));
                int mathLevel = Integer.parseInt(cursor.getString(19));
                int mathProblems = Integer.parseInt(cursor.getString(20));
                int shakeCount = Integer.parseInt(cursor.getString(21));
                int alarm_state  = Integer.parseInt(cursor.getString(22));
                // Arguments go to AlarmModel in column order, which is also the order insertAlarm
                // and updateAlarm take them.
                AlarmModel alarmModel =
                        new AlarmModel(id, alarmLabel, full_week ,no_repeat, hh, mm, monday,
                                tuesday, wednesday, thursday, friday, saturday, sunday, repeatName, ringtoneUri, ringtoneTitle, vibrate, mode, unique_id,
                                mathLevel, mathProblems, shakeCount, alarm_state );
                alarmModelList.add(alarmModel);
            } while (cursor.moveToNext());
        }
        // The values are plain ints and Strings, so the list does not depend on the cursor after
        // it is closed.
        cursor.close();
        // return list
        return alarmModelList;
    }

    //get only one db row with single ID
    public AlarmModel getAlarm(int uniqueId)
    {
        // Matches on unique_id, not alarm_id. With no matching row the method returns null, which
        // AlarmRinger.loadRepeat checks for. When several rows share the id, the loop overwrites
        // alarmModel each time and the last row read wins.
        String selectQuery = "SELECT  * FROM " + TABLE_NAME + " where " + " " + KEY_UNIQ_ID + " = " + uniqueId;
        SQLiteDatabase dbAlarm = this.getWritableDatabase();
        Cursor cursor = dbAlarm.rawQuery(selectQuery, null);
        AlarmModel alarmModel = null;
        if (cursor.moveToFirst()) {
            do {
                int id = Integer.parseInt(cursor.getString(0));
                String alarmLabel = cursor.getString(1);
                int full_week  = Integer.parseInt(cursor.getString(2));
                int no_repeat = Integer.parseInt(cursor.getString(3));
                int hh = Integer.parseInt(cursor.getString(4));
                int mm = Integer.parseInt(cursor.getString(5));
                int monday = Integer.parseInt(cursor.getString(6));
                int tuesday = Integer.parseInt(cursor.getString(7));
                int wednesday = Integer.parseInt(cursor.getString(8));
                int thursday = Integer.parseInt(cursor.getString(9));
                int friday = Integer.parseInt(cursor.getString(10));
                int saturday = Integer.parseInt(cursor.getString(11));
                int sunday = Integer.parseInt(cursor.getString(12));
                String repeatName = cursor.getString(13);
                String ringtoneUri = cursor.getString(14);
                String ringtoneTitle = cursor.getString(15);
                int vibrate  = Integer.parseInt(cursor.getString(16));
                int mode  = Integer.parseInt(cursor.getString(17));
                int unique_id  = Integer.parseInt(cursor.getString(18));
                int mathLevel = Integer.parseInt(cursor.getString(19));
                int mathProblems = Integer.parseInt(cursor.getString(20));
                int shakeCount = Integer.parseInt(cursor.getString(21));
                int alarm_state = Integer.parseInt(cursor.getString(22));
                alarmModel =
                        new AlarmModel(id, alarmLabel, full_week ,no_repeat, hh, mm, monday,
                                tuesday, wednesday, thursday, friday, saturday, sunday, repeatName, ringtoneUri, ringtoneTitle, vibrate, mode, unique_id ,
                                mathLevel, mathProblems, shakeCount, alarm_state );
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        return alarmModel;
    }

    //update single row in db
    public void updateAlarm(int alarmId, String alarmLabel, int full_week, int no_repeat, int hours, int minutes, int monday, int tuesday
            , int wednesday, int thursday, int friday, int saturday, int sunday, String repeatingDaysName,
                            String ringtoneUri, String ringtoneTitle, int vibrate,  int mode, int unique_id, int mathLevel,
                            int mathProblems, int shakeCount, int alarmState )
    {
        // Rewrites every column, unique_id included, of the row whose alarm_id equals alarmId, so
        // callers must pass all current values and not only the changed ones. An id that matches
        // no row changes nothing.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_ALARM_LABEL, alarmLabel);
        values.put(KEY_FULL_WEEK, full_week);
        values.put(KEY_NO_REPEAT, no_repeat);
        values.put(KEY_HOURS, hours);
        values.put(KEY_MINUTES, minutes);
        values.put(KEY_MONDAY, monday);
        values.put(KEY_TUESDAY, tuesday);
        values.put(KEY_WEDNESDAY, wednesday);
        values.put(KEY_THURSDAY, thursday);
        values.put(KEY_FRIDAY, friday);
        values.put(KEY_SATURDAY, saturday);
        values.put(KEY_SUNDAY, sunday);
        values.put(KEY_REPEAT_NAME, repeatingDaysName);
        values.put(KEY_RINGTONE_NAME, ringtoneUri);
        values.put(KEY_RINGTONE_URI, ringtoneTitle);
        values.put(KEY_VIBRATE, vibrate);
        values.put(KEY_MODE, mode);
        values.put(KEY_UNIQ_ID, unique_id);
        values.put(KEY_NUMBER_QUESTION, mathLevel);
        values.put(KEY_LEVEL_QUESTION, mathProblems);
        values.put(KEY_NUMBER_VIBRATE, shakeCount);
        values.put(KEY_ALARM_STATE, alarmState);
        db.update(TABLE_NAME, values, KEY_ALARM_ID + "=" + alarmId, null);
    }



    // Delete single alarm
    public void deleteAlarm(int alarm_id)
    {
        // Deletes by the auto-assigned alarm_id, passed as a bound selection argument; a missing
        // id removes nothing.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete(TABLE_NAME, KEY_ALARM_ID + " = ?",
                new String[] { Integer.toString(alarm_id) });
        db.close();
    }

    // check if any alarm has been set
    public boolean isAnyAlarmActive()
    {
        // Scans rows until one has alarm_state (column 22) equal to 1 and stops there. An empty
        // table, or one whose states are all other values, gives false.
        boolean alarmActive = false;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT  * FROM " + TABLE_NAME, null);            // selecting all columns
        // On an empty cursor moveToFirst returns false, and the count check below keeps the loop
        // from running.
        cursor.moveToFirst();
        if (cursor.getCount() > 0)
        {
            while(!cursor.isAfterLast())  {
                int alarm_state = cursor.getInt(22);
                if (alarm_state == 1 ){
                    alarmActive  = true;
                    break;
                }
                cursor.moveToNext();
            }
        }
        cursor.close();
        db.close();
        return alarmActive;
    }


    /**
     * Changes only alarm_state, in every row whose unique_id equals uniqueId, and leaves the other
     * columns as they were. AlarmRinger.disableAlarm calls it with 0 for alarms whose repeat flag
     * is 0.
     */
    public void updateAlarmState(int uniqueId, int isActive)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(KEY_ALARM_STATE, isActive);
        db.update(TABLE_NAME, values, " unique_id" +" = "+ uniqueId, null);
        db.close();
    }

}
