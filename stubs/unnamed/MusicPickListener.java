package unnamed;

import android.net.Uri;

/**
 * Stand-in for the music picker library's listener (see MusicPickerDialog).
 */
public interface MusicPickListener {
    void onMusicPicked(String title, Uri uri);
}
