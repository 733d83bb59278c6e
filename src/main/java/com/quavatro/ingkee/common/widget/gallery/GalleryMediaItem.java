package com.quavatro.ingkee.common.widget.gallery;

/** One picture or video of the gallery (o/GallerySelection, GalleryActivity): whether it is chosen, or may not be chosen. */
public class GalleryMediaItem {
    /** The picture's file (GalleryLoader). */
    public String path;
    public boolean isSelected;
    public boolean disable;
}
