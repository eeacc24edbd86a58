package unnamed;

import android.view.View;

public interface OnViewScrollListener {
    /**
     * Callback for a row's "more" button, receiving the button, the alarm's label and id, and the
     * row position.
     */
    void onScrolled(View view, String label, int id, int position);
}
