package o;

import android.database.Cursor;
import android.provider.MediaStore;

import com.quavatro.ingkee.common.widget.gallery.GalleryMediaItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the device's pictures for GalleryActivity (MediaStore, newest first), each as a GalleryMediaItem with its
 * file; the screen it loads for is its callback until released.
 */
public class GalleryLoader {

    /** The screen a loader loads for. */
    public interface Callback {
    }

    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public List<GalleryMediaItem> getItems() {
        List<GalleryMediaItem> items = new ArrayList<>();
        try (Cursor cursor = AppContextHolder.getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                GalleryMediaItem item = new GalleryMediaItem();
                item.path = cursor.getString(0);
                items.add(item);
            }
        }
        return items;
    }

    public void release() {
        callback = null;
    }
}
