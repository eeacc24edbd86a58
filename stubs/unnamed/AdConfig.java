package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for the ad SDK's remote settings: fixed local values that can be changed in place.
 */
public class AdConfig {
    public static final AtomicReference<Long> frameThrottleMs = new AtomicReference<>(33L);
}
