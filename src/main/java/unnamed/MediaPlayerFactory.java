/*
 * Wraps MediaPlayer construction; each call returns a new player.
 */
package unnamed;

import android.media.MediaPlayer;

public class MediaPlayerFactory {
    public MediaPlayer newMediaPlayer() {
        return new MediaPlayer();
    }
}
