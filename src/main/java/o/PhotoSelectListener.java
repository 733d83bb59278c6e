package o;

import com.quavatro.ingkee.photoselector.album.PhotoInfo;

public interface PhotoSelectListener {
   /**
    * Each callback reports a position with the selected and total counts.
    */
   void onPageChanged(int position, int selectedCount, int totalCount);

   void onPageLoaded(int position, int selectedCount, int totalCount);

   void onPhotoSelected(int position, PhotoInfo photo);
}
