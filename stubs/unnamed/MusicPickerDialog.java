/*
 * The dialog is a plain AlertDialog on the given context, and the fragment manager and request
 * code are not kept.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a music picker library that no registry here serves: a dialog listing the device's
 * music from MediaStore, with the default alarm tone first when asked; a pick hands its title and
 * content URI to the listener.
 */
public class MusicPickerDialog {

    public static class MusicPickerBuilder {
        private final Context context;
        private boolean showDefault;
        private String title;
        private String cancelText;
        private MusicPickListener listener;

        public MusicPickerBuilder(Context context, FragmentManager fragmentManager) {
            this.context = context;
        }

        public MusicPickerBuilder setRequestCode(int requestCode) {
            return this;
        }

        public MusicPickerBuilder setShowDefault(boolean showDefault) {
            this.showDefault = showDefault;
            return this;
        }

        public MusicPickerBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public MusicPickerBuilder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public MusicPickerBuilder setListener(MusicPickListener listener) {
            this.listener = listener;
            return this;
        }

        public void show() {
            // The two lists are filled in step, default tone first when asked, then music rows
            // sorted by title. A list index therefore names the same entry in both.
            final List<String> titles = new ArrayList<>();
            final List<Uri> uris = new ArrayList<>();
            if (showDefault) {
                Uri defaultUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
                titles.add(RingtoneManager.getRingtone(context, defaultUri).getTitle(context));
                uris.add(defaultUri);
            }
            Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE},
                    MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    titles.add(cursor.getString(1));
                    uris.add(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)));
                }
                cursor.close();
            }
            new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setItems(titles.toArray(new String[0]), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The tapped row's index picks the matching title and content URI.
                            listener.onMusicPicked(titles.get(which), uris.get(which));
                        }
                    })
                    .setNegativeButton(cancelText, null)
                    .show();
        }
    }
}
