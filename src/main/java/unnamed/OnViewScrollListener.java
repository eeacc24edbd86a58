package unnamed;

import android.view.View;

public abstract interface OnViewScrollListener {
    /**
     * Callback for a scroll of view, receiving its scroll offsets.
     */
    public abstract void onScrolled(View view, String oldScrollX, int scrollxX, int scrollY);
}
