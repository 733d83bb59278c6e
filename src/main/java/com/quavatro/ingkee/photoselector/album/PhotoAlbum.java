package com.quavatro.ingkee.photoselector.album;

import java.util.ArrayList;

/**
 * One album (a media bucket, or all photos) as ImageScanner builds it: name, cover path, picture
 * count, its pictures and the ones picked from it.
 */
public class PhotoAlbum {
    public String name;
    public String path;
    public int count;
    public boolean isChosen;
    public ArrayList<PhotoInfo> photoList = new ArrayList<>();
    public ArrayList<PhotoInfo> selectedList = new ArrayList<>();

    public PhotoAlbum() {
    }

    public PhotoAlbum(String name) {
        this.name = name;
    }
}
