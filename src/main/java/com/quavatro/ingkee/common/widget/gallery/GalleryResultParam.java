/*
 * Only the items' paths cross the Parcel. Reading builds new GalleryMediaItem objects, so the
 * originals' identity and their disable flags do not come back. The fields must be read in the
 * order they are written: paths, source, position, maxCount.
 */
package com.quavatro.ingkee.common.widget.gallery;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * What GalleryActivity hands back under "select_data": the chosen pictures (their files), and for a preview where it
 * came from, the position and the most that may be chosen.
 */
public class GalleryResultParam implements Parcelable {
    public List<GalleryMediaItem> items;
    public String source;
    public int position;
    public int maxCount;

    public GalleryResultParam() {
    }

    protected GalleryResultParam(Parcel in) {
        // Never null here, because writeToParcel always writes a list, which is empty when items
        // was null.
        List<String> paths = in.createStringArrayList();
        items = new ArrayList<>();
        for (String path : paths) {
            GalleryMediaItem item = new GalleryMediaItem();
            item.path = path;
            // Each item read back is marked chosen, since only chosen pictures are handed back.
            item.isSelected = true;
            items.add(item);
        }
        source = in.readString();
        position = in.readInt();
        maxCount = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        ArrayList<String> paths = new ArrayList<>();
        // Null items is written as an empty list, so the reader gets an empty list and not null.
        if (items != null) {
            for (GalleryMediaItem item : items) {
                // A null path is written as a null string and comes back as a null path.
                paths.add(item.path);
            }
        }
        out.writeStringList(paths);
        out.writeString(source);
        out.writeInt(position);
        out.writeInt(maxCount);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GalleryResultParam> CREATOR = new Creator<GalleryResultParam>() {
        @Override
        public GalleryResultParam createFromParcel(Parcel in) {
            return new GalleryResultParam(in);
        }

        @Override
        public GalleryResultParam[] newArray(int size) {
            return new GalleryResultParam[size];
        }
    };
}
