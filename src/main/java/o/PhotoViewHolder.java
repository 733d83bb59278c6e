/*
 * Holds one photo cell of a RecyclerView grid, inflated from layout_multiple_photo_item, and binds
 * a PhotoInfo to it. The simple bind only loads the thumbnail and reports taps; the selection bind
 * also shades cells that cannot be picked, numbers selected ones by their order in the selection
 * list, and reports taps on the selection frame apart from taps on the photo. Thumbnails are
 * square, sized by the value given at creation.
 */
package o;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.quavatro.ingkee.photoselector.R;
import com.quavatro.ingkee.photoselector.album.PhotoInfo;
import common.FrescoImageLoader;

import java.util.ArrayList;

public class PhotoViewHolder extends RecyclerView.ViewHolder {
    /**
     * Holds the itemSize passed to the constructor, used as thumbnail width and height, not an
     * adapter position.
     */
    private int position;
    private SimpleDraweeView image;
    private FrameLayout selectFrame;
    private View cover;
    private TextView selectText;

    public static PhotoViewHolder create(ViewGroup parent, int itemSize) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_multiple_photo_item, parent, false);
        return new PhotoViewHolder(view, itemSize);
    }

    public PhotoViewHolder(View itemView, int itemSize) {
        super(itemView);
        this.position = itemSize;
        image = (SimpleDraweeView) itemView.findViewById(R.id.image);
        cover = itemView.findViewById(R.id.cover);
        selectFrame = (FrameLayout) itemView.findViewById(R.id.select_frame);
        selectText = (TextView) itemView.findViewById(R.id.tv_select);
    }

    /** Shows the photo (no selection marks); a tap on it goes to listener. */
    public void bind(final PhotoInfo photo, final int index, final OnPhotoItemClickListener listener) {
        // The local path becomes a file URI and is loaded into the small-image cache.
        FrescoImageLoader.loadThumbnail(image, "file://" + photo.path, position, position, ImageRequest.CacheChoice.SMALL);
        itemView.setOnClickListener(v -> listener.onPhotoItemClick(index, photo));
    }

    public void bind(final PhotoInfo photo, final int index, final ArrayList<PhotoInfo> select, final int limit, final PhotoSelectListener listener) {
        FrescoImageLoader.loadThumbnail(image, "file://" + photo.path, position, position, ImageRequest.CacheChoice.SMALL);
        int selectSize = select.size();
        // Once the selection is full, every unselected cell is shaded; with limit 9 and nine
        // photos chosen, only those nine cells stay clear.
        if (!photo.isSelected && selectSize == limit) {
            //当前图片不是被选中且达到最大选中时显示蒙层
            cover.setVisibility(View.VISIBLE);
        } else {
            //否则隐藏蒙层
            cover.setVisibility(View.GONE);
        }
        if (photo.isSelected) {
            selectText.setSelected(true);
            // The label is the one-based position in select, so the third entry shows 3; a photo
            // flagged selected but missing from select gets indexOf -1 and shows 0.
            int selectIndex = select.indexOf(photo);
            selectText.setText(String.valueOf(selectIndex + 1));
        } else {
            selectText.setSelected(false);
            selectText.setText("");
        }
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPhotoClicked(index, photo);
            }
        });
        // selectSize was captured at bind time, so the listener receives the count as of the last
        // bind; the cell has to be rebound after the selection changes for it to be current.
        selectFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击选中
                listener.onSelectionChanged(index, selectSize, limit);
            }
        });
    }
}
