/*
 * Returns the ad unit id, size, extras and overlay flag given to its constructor.
 */
package unnamed;

import android.os.Bundle;

/**
 * Stand-in for the ad SDK's ad container: the values the overlay factory reads.
 */
public class AdContainer {
    public static class OverlayConfig {
        public boolean enabled;
    }

    private final String adUnitId;
    private final String adSize;
    private final Bundle extras;
    private final OverlayConfig overlayConfig = new OverlayConfig();

    public AdContainer(String adUnitId, String adSize, Bundle extras, boolean overlayEnabled) {
        this.adUnitId = adUnitId;
        this.adSize = adSize;
        this.extras = extras;
        overlayConfig.enabled = overlayEnabled;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getAdSize() {
        return adSize;
    }

    public Bundle getExtras() {
        return extras;
    }

    public OverlayConfig getOverlayConfig() {
        return overlayConfig;
    }
}
