/*
 * Shows a list of PhotoInfo in a RecyclerView. The RecyclerView callbacks forward to
 * createItemHolder and bindItemHolder, and each bound holder gets this adapter as its click
 * listener. Item clicks therefore come back through onPhotoItemClick and are passed on to the
 * listener given at construction.
 */
package o;

import android.view.ViewGroup;

import com.quavatro.ingkee.photoselector.album.PhotoAlbum;
import com.quavatro.ingkee.photoselector.album.PhotoInfo;

import java.util.List;

public class PhotoAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter implements OnPhotoItemClickListener {
    private int itemLayoutId; // 子项布局id
    private List<PhotoInfo> photos;
    private OnPhotoItemClickListener listener;

    @Override
    public void onBindViewHolder(androidx.recyclerview.widget.RecyclerView.ViewHolder holder, int position) {
        // The cast holds because holders come from createItemHolder, which returns
        // PhotoViewHolder.
        this.bindItemHolder((PhotoViewHolder) holder, position);
    }

    @Override
    public androidx.recyclerview.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // viewType is not used here; every row is built from itemLayoutId.
        return this.createItemHolder(viewGroup, i);
    }

    public PhotoAdapter(List<PhotoInfo> photos, int itemLayoutId, OnPhotoItemClickListener listener) {
        this.photos = photos;
        this.itemLayoutId = itemLayoutId;
        this.listener = listener;
    }

    public void setAlbum(PhotoAlbum album) {
        // Keeps the album's list itself, not a copy, then rebinds every row.
        this.photos = album.photoList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so bindItemHolder is not reached.
        return this.photos == null ? 0 : this.photos.size();
    }

    public PhotoViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return PhotoViewHolder.create(parent, itemLayoutId);
    }

    public void bindItemHolder(PhotoViewHolder holder, int position) {
        holder.bind(this.photos.get(position), position, this);
    }

    @Override
    public void onPhotoItemClick(int position, PhotoInfo info) {
        // Clicks are dropped when no listener was given.
        if (listener != null) {
            listener.onPhotoItemClick(position, info);
        }
    }
}
