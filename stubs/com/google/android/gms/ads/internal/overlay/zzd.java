package com.google.android.gms.ads.internal.overlay;

import android.content.Context;

import unnamed.OverlayVideoConfig;

/**
 * Stand-in for the ad SDK's video overlay, which is not served here; it does nothing.
 */
public class zzd extends zzj {
    public zzd(Context context, boolean isLegacy, boolean overlayEnabled, OverlayVideoConfig videoConfig) {
    }
}
