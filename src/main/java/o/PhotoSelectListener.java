package o;

import com.quavatro.ingkee.photoselector.album.PhotoInfo;

public interface PhotoSelectListener {
    void onPhotoSelected(int position, PhotoInfo photoInfo);
}
