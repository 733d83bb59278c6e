/*
 * Process-wide holder of the gallery media list, created lazily through the Holder class. setItems
 * copies a given list into its own ArrayList, getItems returns that same list after optionally
 * resetting item state, and clear unsubscribes any subscription and drops the list.
 */
package o;

import com.quavatro.ingkee.common.widget.gallery.GalleryMediaItem;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class GallerySelection {
   List<GalleryMediaItem> items;
   private Subscription subscription;

   private GallerySelection(){
   }

   public static final GallerySelection getInstance(){
       return GallerySelection.Holder.INSTANCE;
   }

    static class Holder {
        private final static GallerySelection INSTANCE = new GallerySelection();
    }


    public List<GalleryMediaItem> getItems(boolean initItemState) {
        // With initItemState true, each non-null item gets isSelected and disable reset to false;
        // the shared list itself is returned, not a copy, so caller changes are seen everywhere.
        if (initItemState && !CollectionUtils.isEmpty(items)){
            for (GalleryMediaItem item : items) {
                if (item == null)continue;
                item.isSelected = false;
                item.disable = false;
            }
        }
        return items;
    }

    public void setItems(List<GalleryMediaItem> items) {
        // An empty input leaves the previous items in place.
        if (CollectionUtils.isEmpty(items))return;
        if (this.items == null){
            this.items = new ArrayList<>();
        }
        this.items.clear();
        this.items.addAll(items);
    }


    public void clear(){
       if (subscription != null) {
           subscription.unsubscribe();
           subscription = null;
       }
        if (items != null) {
            items.clear();
            items = null;
        }
    }

    /**
     * Stores each list a source emits into the selection (javac's anonymous class GallerySelection$2).
     */
    static class StoreItemsAction implements Action1 {
        GallerySelection val$selection;

        @Override
        public void call(Object value) {
            this.setItems((List) value);
        }

        public void setItems(final List<GalleryMediaItem> items) {
            // Unlike the outer setItems, this replaces the selection's list reference with the
            // emitted list itself instead of copying its contents.
            this.val$selection.items = items;
        }
    }
}
