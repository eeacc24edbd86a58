package unnamed;

/**
 * Stand-in for the ad SDK's start-up; there is nothing to start.
 */
public class AdUtils {
    public static void ensureInitialized() {
    }
}
