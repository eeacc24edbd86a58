package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.util.Log;

/**
 * The player and vibrator are static and shared, so only one alarm rings at a time and stop acts
 * on whatever playRingtone created last.
 */
public class AlarmRinger {
    public static MediaPlayer player;
    public static Vibrator vibrator;

    private static int repeat;
    private static AlarmDatabase dbHelper;
    // method to play ringtone
    public static void playRingtone(String alarm_tone, Context context, int vibrate)
    {
        Log.e("aaa", alarm_tone);
        // A player and vibration left from an alarm that still rings are ended, so its tone stops.
        if (player != null) player.release();
        if (vibrator != null) vibrator.cancel();
        // Media-store URIs are checked for a file path first; if none resolves, the default alarm
        // tone plays instead. Any other string is parsed and played directly, and the default
        // alarm tone plays when it cannot be opened.
        if (alarm_tone.contains("content://media/" ))
        {
            Uri testUri = Uri.parse(alarm_tone);
            String fullPath = getFilePathFromUri(testUri, context);
            if (fullPath != null)
            {
                player = MediaPlayer.create(context, Uri.parse(alarm_tone) );
            }else
            player = MediaPlayer.create(context,RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
        }else
        player = MediaPlayer.create(context, Uri.parse(alarm_tone));
        if (player == null)
            player = MediaPlayer.create(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
        player.setLooping(true);
        player.start();
        if (vibrate == 1){
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            // Waits 1000 ms, vibrates 1000 ms, and repeats from index 0 until cancel is called.
            vibrator.vibrate( new long[] { 1000, 1000 }, 0);
        }
    }

    /**
     * Returns null when the query yields no cursor or the cursor has no row.
     */
    public static String getFilePathFromUri(Uri uri, Context context)
    {
        String[] columns = { MediaStore.Audio.Media.DATA };
        Cursor cursor = context.getContentResolver().query(uri, columns, null, null, null);
        String path = null;
        if(cursor != null) {
            try {
                cursor.moveToFirst();
                path = cursor.getString(cursor.getColumnIndex(columns[0]));
            }
            catch(CursorIndexOutOfBoundsException e) {}
            cursor.close();
        }
        return path;
    }

    // method to stop ringtone
    public static void stop( int vibrate)
    {
        // Pass the same vibrate value used in playRingtone; with 1 here, the vibrator must already
        // have been set by playRingtone.
        player.stop();
        player.release();
        if (vibrate == 1 ){
            vibrator.cancel();
        }
    }

    // writes state 0 for the alarm when it is a one-shot alarm (its loaded repeat flag is 0)
    public static void disableAlarm(int uniqueId , Context context)
    {
        // repeat is static and keeps its previous value when no row matches uniqueId.
        loadRepeat(uniqueId, context);
        if (repeat == 0 ){
            dbHelper.updateAlarmState(uniqueId,0);
        }
    }
    private static void loadRepeat( int uniqueId, Context context)
    {
        dbHelper = new AlarmDatabase(context);
        AlarmModel alarmModel  = dbHelper.getAlarm(uniqueId);
        if( alarmModel != null){
            repeat = alarmModel.getRepeat();
        }
    }

}
