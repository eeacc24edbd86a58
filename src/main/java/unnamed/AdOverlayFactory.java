/*
 * Builds a zzd overlay from the legacy flag, the container's overlay setting, and an
 * OverlayVideoConfig made from the container's ad unit id, size and extras plus the tracker.
 * Returns null when the app targets an SDK below 11.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.overlay.zzd;
import com.google.android.gms.ads.internal.overlay.zzj;

@Retained
public class AdOverlayFactory extends OverlayFactory {
    @Override
    public zzj createOverlay(Context context, AdContainer container, int index, boolean isLegacy, AdEventTracker eventTracker) {
        if (!isTargetSdkAtLeast11(context)) {
            return null;
        }
        return new zzd(context, isLegacy, isOverlayEnabled(container), new OverlayVideoConfig(context, container.getAdUnitId(), container.getAdSize(), eventTracker, container.getExtras()));
    }
}
