package unnamed;

/**
 * Stand-in for the ad SDK's event tracker; it tracks nothing.
 */
public class AdEventTracker {
}
