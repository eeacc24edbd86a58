package unnamed;

/**
 * Stand-in for the ad SDK's callback for a frame passed on by TextureUpdateThrottle.
 */
public interface FrameListener {
    void onFrame();
}
