/*
 * InlineAdFactory that ignores its arguments and always returns a new EmptyInlineAd.
 */
package unnamed;

import android.app.Activity;
import android.widget.RelativeLayout;

@Retained
public class DefaultInlineAdFactory implements InlineAdFactory {
    @Override
    public InlineAdView createInlineAd(Activity activity, AdContainer container, RelativeLayout parentView) {
        return new EmptyInlineAd();
    }
}
