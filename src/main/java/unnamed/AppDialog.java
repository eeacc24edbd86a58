/*
 * Builds a confirmation AlertDialog step by step: the builder creates one dialog when it is
 * constructed, and each setter writes straight into it.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A confirmation dialog with a message and a positive and a negative button, made through
 * AppDialogBuilder.
 */
public class AppDialog extends AlertDialog {

    /**
     * Private, so a dialog comes only from the builder.
     */
    private AppDialog(Context context) {
        super(context);
    }

    public static class AppDialogBuilder {
        private final AppDialog dialog;

        public AppDialogBuilder(Context context) {
            dialog = new AppDialog(context);
        }

        public AppDialogBuilder setMessage(String message) {
            dialog.setMessage(message);
            return this;
        }

        public AppDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_POSITIVE, text, listener);
            return this;
        }

        public AppDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_NEGATIVE, text, listener);
            return this;
        }

        /**
         * Returns the same instance on every call, so setters used after create still change it;
         * it is not shown here.
         */
        public AppDialog create() {
            return dialog;
        }
    }
}
