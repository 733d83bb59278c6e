/*
 * Callbacks from the photo selector for selection changes, reaching the selection limit and photo
 * clicks, each given the photo's position.
 */
package o;

import com.quavatro.ingkee.photoselector.album.PhotoInfo;

public interface PhotoSelectListener {
   void onSelectionChanged(int position, int selectedCount, int totalCount);

   void onSelectLimitReached(int position, int selectedCount, int totalCount);

   void onPhotoClicked(int position, PhotoInfo photo);
}
