package com.quavatro.ingkee.photoselector.album;

/**
 * One picture found by ImageScanner: its file path and the time it was added, plus whether the
 * user has picked it in the selector.
 */
public class PhotoInfo {
    public String path;
    public String addTime;
    public boolean isSelected;

    public PhotoInfo(String path, String addTime) {
        this.path = path;
        this.addTime = addTime;
    }
}
