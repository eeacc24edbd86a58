package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the ad SDK's overlay video settings; it keeps nothing.
 */
public class OverlayVideoConfig {
    public OverlayVideoConfig(Context context, String adUnitId, String adSize, AdEventTracker eventTracker, Bundle extras) {
    }
}
