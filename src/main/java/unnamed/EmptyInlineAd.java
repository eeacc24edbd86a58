/*
 * InlineAdView with no members of its own, returned by DefaultInlineAdFactory.
 */
package unnamed;

public class EmptyInlineAd implements InlineAdView {
}
