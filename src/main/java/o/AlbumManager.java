/*
 * Keeps one process-wide album list and the album currently shown, reached through getInstance;
 * callers fill the list with setAlbums, pick an album with setCurrentAlbum and reset both with
 * clear.
 */
package o;

import com.quavatro.ingkee.photoselector.album.PhotoAlbum;

import java.util.ArrayList;
import java.util.List;

public class AlbumManager {

    private List<PhotoAlbum> albums;
    private PhotoAlbum currentAlbum;

    private AlbumManager() {
    }

    public static final AlbumManager getInstance() {
        return Holder.INSTANCE;
    }

    public List<PhotoAlbum> getAlbums() {
        if (albums == null) {
            albums = new ArrayList<>();
        }
        return albums;
    }

    /**
     * Null or empty input is ignored and the held albums stay as they were, so only clear can
     * empty them. Elements are copied into the held list, so later changes to the caller's list do
     * not show here.
     */
    public void setAlbums(List<PhotoAlbum> albums) {
        if (albums == null || albums.isEmpty()) {
            return;
        }

        if (this.albums == null) {
            this.albums = new ArrayList<>();
        }
        this.albums.clear();
        this.albums.addAll(albums);
    }

    public PhotoAlbum getCurrentAlbum() {
        return currentAlbum;
    }

    public void setCurrentAlbum(PhotoAlbum currentAlbum) {
        this.currentAlbum = currentAlbum;
    }

    public void clear() {
        if (albums != null) {
            albums.clear();
            albums = null;
        }
        currentAlbum = null;
    }


    static class Holder {

        private static final AlbumManager INSTANCE = new AlbumManager();
    }
}
