package o;

import com.quavatro.ingkee.common.widget.gallery.GalleryMediaItem;

import java.util.List;

import rx.functions.Action1;

class GallerySelection$2 implements Action1 {
    GallerySelection val$selection;

    @Override
    public void call(Object value) {
        // Stores the emitted list by reference, replacing the list the selection held.
        this.setItems((List) value);
    }

    public void setItems(final List<GalleryMediaItem> items) {
        this.val$selection.items = items;
    }
}
