package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ad SDK's handler on the main looper.
 */
public class UiHandler {
    public static final Handler handler = new Handler(Looper.getMainLooper());
}
