/*
 * Offers four actions: choosing photos from the album, taking a photo, deleting, or cancelling.
 * Chosen photos are reported through OnActionListener. onClick starts the chosen PhotoPicker flow
 * with the crop flag and counts given to the constructor, then dismisses at once. The picker
 * callbacks later call returnResult, which logs each path and forwards the list. The delete button
 * appears only after a non-null OnDeleteListener is set.
 */
package com.quavatro.tenon.login.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.view.View;

import com.quavatro.ingkee.logger.IKLog;
import com.quavatro.ingkee.photoselector.album.PhotoInfo;
import com.quavatro.tenon.login.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import common.PermissionHelper;
import common.PhotoPicker;
import o.ToastUtils;
import common.UriHelper;

public class PhotoActionChooseDialog extends Dialog implements View.OnClickListener {
    private OnActionListener actionListener;
    private Activity activity;
    private OnDeleteListener deleteListener;
    private boolean cropEnabled;
    private int maxCount;
    private boolean multiPick;
    private int pickCount;

    public interface OnActionListener {
        void onPhotosChosen(List<PhotoInfo> photoList);
    }

    public interface OnDeleteListener {
        void onDelete();
    }

    /**
     * Passing null clears the stored listener but leaves the button's visibility as it was.
     */
    public void setOnDeleteListener(OnDeleteListener cb) {
        this.deleteListener = cb;
        if (cb != null) {
            View btnDel = findViewById(R.id.btn_del);
            btnDel.setOnClickListener(this);
            btnDel.setVisibility(View.VISIBLE);
        }

    }

    public void setOnActionListener(OnActionListener cb) {
        this.actionListener = cb;
    }

    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_photoalbum) {
            // Multi-pick asks for up to maxCount photos at a 1.0 aspect ratio and forwards only a
            // non-empty result. Single pick passes maxCount and pickCount and forwards whatever
            // list arrives, even a null or empty one.
            if (multiPick) {
                PhotoPicker.pickPhotos(activity, cropEnabled, 1.0f, maxCount, new PhotoPicker.Callback() {
                    public void onPicked(List<PhotoInfo> photoList) {
                        if (photoList != null && !photoList.isEmpty()) {
                            returnResult(photoList);
                        }
                    }
                });
            } else {
                PhotoPicker.pickFromAlbum(activity, maxCount, pickCount, new PhotoPicker.Callback() {
                    public void onPicked(List<PhotoInfo> photoList) {
                        returnResult(photoList);
                    }
                });
            }

            // Dismissal does not wait for the picker; the callback still reaches actionListener
            // afterwards.
            dismiss();
        } else if (id == R.id.btn_take_photo) {
            Activity context = getOwnerActivity();
            // Returns without dismissing when the owner activity is gone. The owner is the same
            // activity that was passed to the constructor.
            if (context == null || context.isFinishing() || context.isDestroyed()) {
                return;
            }

            // Each of the camera and two storage checks must return 0. If any does not, only a
            // toast asking for the permissions is shown, no photo is taken, and the dialog still
            // dismisses.
            if (PermissionHelper.check(context, "android.permission.CAMERA") == 0 && PermissionHelper.check(context, "android.permission.READ_EXTERNAL_STORAGE") == 0 && PermissionHelper.check(context, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                Uri saveUri = UriHelper.newTempUri();
                PhotoPicker.takePhoto(activity, saveUri, cropEnabled, 1.0f, new PhotoPicker.Callback() {
                    public void onPicked(List<PhotoInfo> list) {
                        // The list is copied into a new ArrayList before it is passed on.
                        ArrayList photoList = new ArrayList(list);
                        returnResult(photoList);
                    }
                });
            } else {
                ToastUtils.show("请允许相应权限");
            }

            dismiss();
        } else if (id == R.id.btn_del) {
            if (this.deleteListener != null) {
                this.deleteListener.onDelete();
            }

            dismiss();
        } else if (id == R.id.btn_cancel) {
            dismiss();
        }

    }

    /**
     * Logs each photo path under the class tag, then forwards the list to actionListener if one is
     * set, even when the list is null.
     */
    private void returnResult(List<PhotoInfo> photoList) {
        if (photoList != null) {
            Iterator iterator = photoList.iterator();

            while (iterator.hasNext()) {
                PhotoInfo photo = (PhotoInfo) iterator.next();
                IKLog.i("PhotoActionChooseDialog", "returnResult = " + photo.path);
            }
        }

        if (actionListener != null) {
            actionListener.onPhotosChosen(photoList);
        }

    }

    public PhotoActionChooseDialog(Activity activity, boolean cropEnabled, boolean multiPick, int maxCount, int pickCount) {
        super(activity);
        this.activity = activity;
        this.cropEnabled = cropEnabled;
        this.multiPick = multiPick;
        this.maxCount = maxCount;
        this.pickCount = pickCount;
        // Registers the activity as owner so that getOwnerActivity in the take-photo branch
        // returns it.
        setOwnerActivity(activity);
    }
}
