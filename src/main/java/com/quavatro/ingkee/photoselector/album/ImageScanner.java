/*
 * Scans the device's JPEG and PNG images on a background `AsyncTask` and groups them into albums
 * by MediaStore bucket. It also builds an extra "all photos" album that holds every image and is
 * placed first. `startScan` runs `onStart` on the main thread, scans on a worker, and then
 * delivers the list to the listener back on the main thread. `cancel` stops the task and raises a
 * flag that the scan loop checks on every cursor row.
 */
package com.quavatro.ingkee.photoselector.album;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageScanner {
    private Context context;
    private ScanTask task;

    /**
     * `AsyncTask` runs `onPreExecute` and `onPostExecute` on the main thread and `doInBackground`
     * on a worker, so listener callbacks never run on the scanning thread.
     */
    class ScanTask extends AsyncTask<Void, Void, List<PhotoAlbum>> {
        ScanListener listener;

        public ScanTask(ScanListener listener) {
            this.listener = listener;
        }

        @Override
        protected void onPreExecute() {
            listener.onStart();
        }

        @Override
        protected List<PhotoAlbum> doInBackground(Void... params) {
            return scan(params);
        }

        @Override
        protected void onPostExecute(List<PhotoAlbum> photoAlbums) {
            deliver(photoAlbums);
        }

        /**
         * Overridable hooks that separate the query work from the callback delivery.
         */
        protected List<PhotoAlbum> scan(Void... params) {
            return scanAlbums();
        }

        protected void deliver(List<PhotoAlbum> albums) {
            listener.onResult(albums);
        }
    }

    public interface ScanListener {
        void onStart();

        void onResult(List<PhotoAlbum> albums);
    }

    /**
     * Written by `cancel` and read inside the worker's loop. Because albums are only copied into
     * the result after the loop, a cancel mid-scan returns an empty list.
     */
    private boolean cancelled = false;

    /**
     * After `task.cancel(true)`, `AsyncTask` skips `onPostExecute`, so the listener gets no
     * `onResult`.
     */
    public void cancel() {
        cancelled = true;
        if (task != null) {
            task.cancel(true);
            task = null;
        }
    }

    /**
     * Each call creates and starts a new task and overwrites the reference that `cancel` uses.
     */
    public void startScan(ScanListener listener) {
        task = new ScanTask(listener);
        task.execute();
    }

    public ImageScanner(Context context) {
        this.context = context;
    }

    /**
     * Returns an empty list when there are no images or when any exception occurs before the
     * albums are assembled.
     */
    private List<PhotoAlbum> scanAlbums() {
        List<PhotoAlbum> albumList = new ArrayList<>();
        PhotoAlbum photoAlbum = new PhotoAlbum("所有照片");
        Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentResolver mContentResolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            // The three placeholders match the three MIME strings in order. Sorting
            // newest-modified first makes each album's first photo its most recent one.
            cursor = mContentResolver.query(mImageUri,
                    null,
                    MediaStore.Images.Media.MIME_TYPE + "=? or "
                            + MediaStore.Images.Media.MIME_TYPE + "=? or "
                            + MediaStore.Images.Media.MIME_TYPE + "=?",
                    new String[]{"image/jpeg", "image/jpg", "image/png"},
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            Map<String, PhotoAlbum> albumMap = new HashMap<>();
            // If the query returns null, this call throws, and the catch below leaves the result
            // empty.
            while (cursor.moveToNext()) {
                if (cancelled) {
                    return albumList;
                }
                // 获取图片所在相册、添加时间及路径
                String folderId = cursor.getString(cursor.getColumnIndex("bucket_id"));
                String folderName = cursor.getString(cursor.getColumnIndex("bucket_display_name"));
                // Unlike the other lookups, this one throws if the column is missing, which aborts
                // the whole scan into the catch.
                String addTime = cursor.getString(cursor.getColumnIndexOrThrow("date_added"));
                String path = cursor.getString(cursor.getColumnIndex("_data"));
                // Rows whose file is no longer on disk are skipped, so the counts include only
                // existing files.
                if (!fileExists(path)) {
                    continue;
                }
                // The first row seen for a bucket creates its album, and that row's path becomes
                // the album cover.
                if (!albumMap.containsKey(folderId)) {
                    //新增相册
                    PhotoAlbum album = new PhotoAlbum();
                    album.name = folderName;
                    album.count++;
                    album.path = path;
                    // The same `PhotoInfo` object goes into both the folder album and the
                    // all-photos album.
                    PhotoInfo photoInfo = new PhotoInfo(path, addTime);
                    album.photoList.add(photoInfo);
                    photoAlbum.photoList.add(photoInfo);
                    photoAlbum.count++;
                    albumMap.put(folderId, album);
                } else {
                    PhotoAlbum album = albumMap.get(folderId);
                    album.count++;
                    PhotoInfo photoInfo = new PhotoInfo(path, addTime);
                    album.photoList.add(photoInfo);
                    photoAlbum.photoList.add(photoInfo);
                    photoAlbum.count++;
                }
            }
            // `HashMap` iteration order is unspecified, so folder albums come out in no particular
            // order.
            for (String id : albumMap.keySet()) {
                albumList.add(albumMap.get(id));
            }
            // The all-photos album is added only when at least one folder album exists. Its cover
            // is the first photo of whichever folder album comes first in map order, not
            // necessarily the newest image overall.
            if (!albumList.isEmpty()) {
                photoAlbum.path = albumList.get(0).photoList.get(0).path;
                albumList.add(0, photoAlbum);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return albumList;
    }

    /**
     * A null path makes the `File` constructor throw; the exception is caught and the method
     * returns false.
     */
    public boolean fileExists(String path) {
        boolean exists = false;
        try {
            File file = new File(path);
            exists = file.exists();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return exists;
    }
}
