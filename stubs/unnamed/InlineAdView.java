package unnamed;

/**
 * Stand-in for the ad SDK's inline ad view; it shows nothing.
 */
public interface InlineAdView {
}
