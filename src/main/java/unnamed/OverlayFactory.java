/*
 * Base for overlay factories. Subclasses implement createOverlay and can use the two helpers here:
 * one reads whether the container's overlay config is enabled, and the other checks that the app
 * targets API 11 or above.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.google.android.gms.ads.internal.overlay.zzj;

@Retained
public abstract class OverlayFactory {
    public abstract zzj createOverlay(Context context, AdContainer container, int index, boolean isLegacy, AdEventTracker eventTracker);

    protected boolean isOverlayEnabled(AdContainer container) {
        return container.getOverlayConfig().enabled;
    }

    /**
     * Treats missing ApplicationInfo as passing, and calls AdUtils.ensureInitialized before the
     * check on every call.
     */
    protected boolean isTargetSdkAtLeast11(Context context) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        AdUtils.ensureInitialized();
        return appInfo == null || appInfo.targetSdkVersion >= Build.VERSION_CODES.HONEYCOMB;
    }
}
