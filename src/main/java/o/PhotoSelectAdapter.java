/*
 * RecyclerView adapter for a photo grid with bounded multi-selection. Cells report back through
 * this adapter as their PhotoSelectListener. onSelectionChanged toggles a photo's isSelected flag
 * and its place in selectedList, picks a narrow or full refresh, then forwards the change to the
 * outer listener. setAlbum swaps in an album's lists, and the adapter then edits them in place.
 */
package o;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.quavatro.ingkee.photoselector.album.PhotoAlbum;
import com.quavatro.ingkee.photoselector.album.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

public class PhotoSelectAdapter extends RecyclerView.Adapter implements PhotoSelectListener {

    private List<PhotoInfo> photoList;
    private int layoutId;
    public int selectLimit;

    /**
     * Kept in selection order, and handed whole to every bound cell together with selectLimit.
     */
    private ArrayList<PhotoInfo> selectedList = new ArrayList<>();

    private PhotoSelectListener listener;

    public PhotoSelectAdapter(List<PhotoInfo> photoList, int selectLimit, int layoutId,
            PhotoSelectListener listener) {
        this.photoList = photoList;
        this.layoutId = layoutId;
        this.listener = listener;
        this.selectLimit = selectLimit;
    }

    public void setAlbum(PhotoAlbum album, boolean cleanSelected) {
        // Both lists are taken by reference, so selections made here change the album's own
        // selectedList.
        photoList = album.photoList;
        selectedList = album.selectedList;
        if (cleanSelected) {
            // Clearing resets every photo's flag as well as the list, so the two stay consistent.
            for (PhotoInfo photoInfo : photoList) {
                photoInfo.isSelected = false;
            }
            album.selectedList.clear();
        }
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return photoList == null ? 0 : photoList.size();
    }

    public PhotoViewHolder createPhotoViewHolder(ViewGroup parent, int viewType) {
        return PhotoViewHolder.create(parent, layoutId);
    }

    public void bindPhoto(PhotoViewHolder holder, int position) {
        // Passes this adapter as the cell's listener, so the cell's events come back to
        // onPhotoClicked and onSelectionChanged here.
        holder.bind(photoList.get(position), position, selectedList, selectLimit, this);
    }

    @Override
    public void onPhotoClicked(int position, PhotoInfo photoInfo) {
        if (listener != null) {
            listener.onPhotoClicked(position, photoInfo);
        }
    }

    @Override
    public void onSelectionChanged(int position, int size, int limitSize) {
        int wasSelectedSize = selectedList.size();
        PhotoInfo itemInfo = photoList.get(position);
        int selectedIndex = selectedList.indexOf(itemInfo);

        if (itemInfo.isSelected) {
            // deselect this item
            selectedList.remove(itemInfo);
            itemInfo.isSelected = false;
            // Removing the newest pick from a list below the limit changes only this cell.
            // Removing an earlier pick, or leaving a full list, refreshes every cell, since every
            // cell is bound with the list and the limit. For example, with limit 9 and three
            // picked, unpicking the third redraws one cell, while unpicking the first redraws all.
            if (selectedIndex == wasSelectedSize - 1 && wasSelectedSize != selectLimit) {
                notifyItemChanged(position);
            } else {
                notifyDataSetChanged();
            }
        } else {
            // select this item
            if (selectedList.size() < selectLimit) {
                // not reach limit
                selectedList.add(itemInfo);
                itemInfo.isSelected = true;
                // A pick that reaches the limit refreshes every cell; below the limit, only this
                // cell is redrawn.
                if (selectedList.size() == selectLimit) {
                    notifyDataSetChanged();
                } else {
                    notifyItemChanged(position);
                }
            } else {
                // limit reached, only notify the listener
                if (listener != null) {
                    // At the limit nothing changes. The outer listener hears onSelectLimitReached
                    // and then onSelectionChanged, both with the same size.
                    listener.onSelectLimitReached(position, selectedList.size(), selectLimit);
                }
            }
        }
        if (listener != null) {
            listener.onSelectionChanged(position, selectedList.size(), selectLimit);
        }
    }

    @Override
    public void onSelectLimitReached(int position, int size, int limitSize) {

    }

    /**
     * @return selected photo list
     */
    public ArrayList<PhotoInfo> getSelectedList() {
        return selectedList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPhotoViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPhoto((PhotoViewHolder) holder, position);
    }
}
