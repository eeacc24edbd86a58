package com.google.android.gms.ads.internal.overlay;

/**
 * Stand-in for the ad SDK's overlay, which is not served here; it does nothing.
 */
public class zzj {
}
