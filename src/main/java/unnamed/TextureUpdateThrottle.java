/*
 * Limits how often frame callbacks reach the UI thread. The interval is read from
 * AdConfig.frameThrottleMs when the throttle is built. onFrameAvailable posts the listener's
 * onFrame to UiHandler.handler for the first frame after construction or a reset. After that it
 * posts only when the texture timestamp differs from the last posted one by at least that
 * interval.
 */
package unnamed;

import android.annotation.TargetApi;
import android.graphics.SurfaceTexture;
import android.os.Build;

import java.util.concurrent.TimeUnit;

@Retained
@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class TextureUpdateThrottle {
    /**
     * Fixed at construction, so later changes to AdConfig.frameThrottleMs do not affect this
     * instance.
     */
    private final long minIntervalNanos;
    private long lastTimestamp;
    private boolean firstFrame;

    /**
     * 创建节流器
     */
    public TextureUpdateThrottle() {
        this.minIntervalNanos = TimeUnit.MILLISECONDS.toNanos(AdConfig.frameThrottleMs.get().longValue());
        this.firstFrame = true;
    }

    /**
     * 重置节流器，接下来一定可以更新一帧。
     */
    public void resetThrottle() {
        this.firstFrame = true;
    }

    public void onFrameAvailable(SurfaceTexture surfaceTexture, final FrameListener frameListener) {
        if (frameListener != null) {
            long timestamp = surfaceTexture.getTimestamp();
            // With a 100 ms interval, after a frame posted at 0 ns, one at 50,000,000 ns is
            // dropped, and one at 120,000,000 ns is posted and becomes the new reference; abs also
            // lets a backward jump of 100 ms or more through.
            if (this.firstFrame || Math.abs(timestamp - this.lastTimestamp) >= this.minIntervalNanos) {
                this.firstFrame = false;
                this.lastTimestamp = timestamp;
                UiHandler.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        frameListener.onFrame();
                    }
                });
            }
        }
    }
}
