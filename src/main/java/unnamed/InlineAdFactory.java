/*
 * Creates an inline ad view for an activity, an ad container and a parent layout.
 */
package unnamed;

import android.app.Activity;
import android.widget.RelativeLayout;

public interface InlineAdFactory {
    public InlineAdView createInlineAd(Activity activity, AdContainer container, RelativeLayout parentView);
}
