package o;

import com.quavatro.ingkee.photoselector.album.PhotoInfo;

/** Told of a tap on a photo of the list (PhotoAdapter, PhotoViewHolder): its place and the photo. */
public interface OnPhotoItemClickListener {
    void onPhotoItemClick(int position, PhotoInfo info);
}
