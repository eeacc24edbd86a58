/*
 * Exercises library classes directly, with no activity. It covers a frame throttle fed by a
 * SurfaceTexture subclass whose timestamp the test sets, ad overlay factories checked against the
 * app's target SDK, a scroller driven by Robolectric's clock, and a TextView subclass that loads
 * its font from a layout. The timestamp and frames fields are shared state: frameAt writes
 * timestamp, the texture reads it, and the listener counts deliveries in frames.
 */
package com.telnevio.smartalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;

import com.google.android.gms.ads.internal.overlay.zzd;
import com.telnevio.smartalarm.customview.TextViewPlus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import unnamed.AdContainer;
import unnamed.AdEventTracker;
import unnamed.AdOverlayFactory;
import unnamed.DefaultInlineAdFactory;
import unnamed.EmptyInlineAd;
import unnamed.FrameListener;
import unnamed.SplineScroller;
import unnamed.TextureUpdateThrottle;

/**
 * Job 14: the library parts that have no caller in the app.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private long timestamp;
    private int frames;

    /**
     * getTimestamp returns the field, so each frame's time is whatever frameAt last set, in
     * nanoseconds like a real SurfaceTexture.
     */
    private final SurfaceTexture texture = new SurfaceTexture(0) {
        @Override
        public long getTimestamp() {
            return timestamp;
        }
    };

    private final FrameListener listener = new FrameListener() {
        @Override
        public void onFrame() {
            frames++;
        }
    };

    private void frameAt(TextureUpdateThrottle throttle, long millis, FrameListener frameListener) {
        // Converts milliseconds to nanoseconds; 1020 ms becomes 1,020,000,000 ns.
        timestamp = millis * 1000000L;
        throttle.onFrameAvailable(texture, frameListener);
    }

    @Test
    public void throttlePassesOneFramePerIntervalOnTheMainLooper() {
        TextureUpdateThrottle throttle = new TextureUpdateThrottle();
        // Delivery is posted to the main looper: frames stays 0 until the looper is idled.
        frameAt(throttle, 1000, listener);
        assertEquals(0, frames);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, frames);

        // Three frames 20, 30 and 40 ms after the first, one of them with a null listener, add
        // only one delivery, so frames goes from 1 to 2.
        frameAt(throttle, 1020, listener);
        frameAt(throttle, 1030, null);
        frameAt(throttle, 1040, listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, frames);

        // After resetThrottle, a frame just 1 ms after the last one is delivered again, taking
        // frames to 3.
        throttle.resetThrottle();
        frameAt(throttle, 1041, listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, frames);
    }

    @Test
    public void overlayOnlyForAppsTargetingSdk11OrLater() {
        AdContainer container = new AdContainer("unit", "banner", null, true);
        AdOverlayFactory factory = new AdOverlayFactory();
        // With the app's own target SDK, createOverlay returns a zzd instance; with the target
        // lowered to 10, it returns null.
        assertTrue(factory.createOverlay(context, container, 0, false, new AdEventTracker()) instanceof zzd);
        int target = context.getApplicationInfo().targetSdkVersion;
        // The target is changed on the application's shared ApplicationInfo, so the finally block
        // puts it back for the assertions that follow, even if the null check fails.
        context.getApplicationInfo().targetSdkVersion = 10;
        try {
            assertNull(factory.createOverlay(context, container, 0, false, new AdEventTracker()));
        } finally {
            context.getApplicationInfo().targetSdkVersion = target;
        }
        // Even with null arguments, DefaultInlineAdFactory returns an EmptyInlineAd.
        assertTrue(new DefaultInlineAdFactory().createInlineAd(null, container, null) instanceof EmptyInlineAd);
    }

    @Test
    public void scrollerReachesTheEndOfAScrollAndStopsAFlingAtItsBounds() {
        SplineScroller scroller = new SplineScroller(context, null);
        // Scrolls from (0,0) by (100,50) over 250 ms. SystemClock.sleep advances Robolectric's
        // clock, so after 125 ms x is strictly between 0 and 100.
        scroller.startScroll(0, 0, 100, 50, 250);
        SystemClock.sleep(125);
        assertTrue(scroller.computeScrollOffset());
        assertTrue(scroller.getCurrX() > 0 && scroller.getCurrX() < 100);
        // At 325 ms, past the duration, computeScrollOffset still returns true once and lands
        // exactly on (100,50); the next call returns false because the scroll is finished.
        SystemClock.sleep(200);
        assertTrue(scroller.computeScrollOffset());
        assertEquals(100, scroller.getCurrX());
        assertEquals(50, scroller.getCurrY());
        assertFalse(scroller.computeScrollOffset());

        // A 4000 px/s fling with maxX 500 ends at the bound. The loop steps 16 ms per frame and
        // checks that x never goes back and never passes 500.
        scroller.fling(0, 0, 4000, 0, 0, 500, 0, 0);
        assertEquals(500, scroller.getFinalX());
        int last = 0;
        while (scroller.computeScrollOffset()) {
            assertTrue(scroller.getCurrX() >= last && scroller.getCurrX() <= 500);
            last = scroller.getCurrX();
            SystemClock.sleep(16);
        }
        assertEquals(500, scroller.getCurrX());
    }

    @Test
    public void textViewPlusLoadsTheFontNamedInTheLayout() {
        // The item_alarm_detail layout names a font for tv_time; the Typeface shadow reports the
        // asset path the font was created from.
        TextViewPlus time = LayoutInflater.from(context).inflate(R.layout.item_alarm_detail, null).findViewById(R.id.tv_time);
        assertEquals("fonts/DejaVuSans-ExtraLight.ttf", shadowOf(time.getTypeface()).getFontDescription().getFamilyName());
        // loadFont returns false when the asset does not exist.
        assertFalse(time.loadFont(context, "fonts/missing.ttf"));
    }
}
