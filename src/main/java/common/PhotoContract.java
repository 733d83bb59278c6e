package common;

import java.util.List;

/**
 * The photo browser's contract (IKPhotoPresent): the view that shows the photos is handed its presenter and the
 * photos with the index to open at.
 */
public interface PhotoContract {

    interface PhotoView {
        void setPresent(Presenter presenter);

        void setData(List<PhotoItem> data, int index);
    }

    /** One photo of the browser. */
    class PhotoItem {
    }
}
