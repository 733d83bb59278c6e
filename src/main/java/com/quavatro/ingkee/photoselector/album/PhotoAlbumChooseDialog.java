/*
 * Bottom-anchored dialog that lists the albums held by `AlbumManager` in a `RecyclerView`, each
 * with a cover, name, count and chosen mark. Tapping a row marks only that album as chosen, tells
 * the listener, and closes the dialog. The album list is fetched once when the dialog is
 * constructed.
 */
package com.quavatro.ingkee.photoselector.album;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.quavatro.ingkee.photoselector.R;

import java.util.List;

import common.FrescoImageLoader;
import o.AlbumManager;

public class PhotoAlbumChooseDialog extends Dialog {
    private RecyclerView recyclerView;
    private List<PhotoAlbum> albums;
    private AlbumAdapter adapter;
    private OnPhotoAlbumChosenListener listener;

    public void setOnPhotoAlbumChosenListener(OnPhotoAlbumChosenListener listener) {
        this.listener = listener;
    }

    public PhotoAlbumChooseDialog(Activity activity) {
        super(activity, R.style.BottomShowDialog);
        setContentView(R.layout.layout_choose_photo_album);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            if (params != null) {
                // -1 and -2 are `MATCH_PARENT` and `WRAP_CONTENT`: full screen width and height
                // fitted to the content.
                params.width = -1;
                params.height = -2;
            }
            window.setGravity(Gravity.BOTTOM);
        }
        setCanceledOnTouchOutside(true);
        // Fetched only once here and never refreshed; a null result shows an empty list because
        // `getItemCount` returns 0.
        albums = AlbumManager.getInstance().getAlbums();
        recyclerView = (RecyclerView) findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AlbumAdapter();
        recyclerView.setAdapter(adapter);
    }

    public class AlbumAdapter extends RecyclerView.Adapter<AlbumViewHolder> {
        @Override
        public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_album_item, parent, false);
            return new AlbumViewHolder(view);
        }

        @Override
        public void onBindViewHolder(AlbumViewHolder holder, int position) {
            holder.bind(albums.get(position), position);
        }

        @Override
        public int getItemCount() {
            // When `albums` is null this returns 0, so `onBindViewHolder` is never asked to read
            // from a null list.
            return albums == null ? 0 : albums.size();
        }
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView cover;
        private TextView nameView;
        private TextView countView;
        private ImageView chosenView;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            cover = (SimpleDraweeView) itemView.findViewById(R.id.img_album);
            nameView = (TextView) itemView.findViewById(R.id.txt_album_name);
            countView = (TextView) itemView.findViewById(R.id.txt_album_size);
            chosenView = (ImageView) itemView.findViewById(R.id.img_chosen);
        }

        /**
         * The cover is loaded as a file URI built from the album's local path, and the count is
         * shown with the 张 suffix.
         */
        public void bind(final PhotoAlbum album, final int position) {
            FrescoImageLoader.loadImage(cover, "file://" + album.path, ImageRequest.CacheChoice.DEFAULT);
            nameView.setText(album.name);
            countView.setText(album.count + "张");
            chosenView.setVisibility(album.isChosen ? View.VISIBLE : View.GONE);
            // The listener is reattached on every bind and captures this bind's album and
            // position.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chosen flags are updated before the callback, but the adapter is not
                    // notified, because the dialog closes immediately afterward.
                    markChosen(albums, position);
                    if (listener != null) {
                        listener.onChosen(album);
                    }
                    dismiss();
                }
            });
        }
    }

    /**
     * For example, with four albums and position 2, only index 2 ends up with `isChosen` true and
     * the other three are cleared.
     */
    private void markChosen(List<PhotoAlbum> albums, int position) {
        for (int i = 0; i < albums.size(); i++) {
            PhotoAlbum album = albums.get(i);
            if (i == position) {
                album.isChosen = true;
            } else {
                album.isChosen = false;
            }
        }
    }

    /**
     * Called with the tapped album just before the dialog dismisses.
     */
    public interface OnPhotoAlbumChosenListener {
        void onChosen(PhotoAlbum album);
    }
}
