/*
 * Shares text, images, web pages, audio and video to QZone through the Tencent SDK. Every share
 * method funnels into doShare, passing the parameter's image or, for text, none. doShare checks
 * the title and target URL, packs a Bundle and hands it with the context activity to
 * shareWithTencent, while performShare issues the shareToQzone call. Results come back through
 * onActivityResult to the same uiListener.
 */
package o;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.quavatro.ingkee.base.share.core.ShareException;
import com.quavatro.ingkee.base.share.core.ShareTarget;
import com.quavatro.ingkee.base.share.core.shareparam.ShareImage;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

import app.ShareCallback;

public class QZoneShare extends TencentShare {
    public QZoneShare(Activity activity, ShareCallback listener) {
        super(activity, listener);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, ShareCallback listener) {
        super.onActivityResult(activity, requestCode, resultCode, data, listener);
        // Result of the QZone share screen
        if (requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, data, this.uiListener);
            // -1 is Activity.RESULT_OK; only a successful result is also passed to
            // handleResultData.
            if (resultCode == -1) {
                Tencent.handleResultData(data, this.uiListener);
            }
        }
    }

    @Override
    protected void shareText(TextShareParam shareObject) throws ShareException {
        // No image, so the bundle gets an empty imageUrl list.
        doShare(shareObject, null);
    }

    @Override
    protected void shareImage(ImageShareParam shareObject) throws ShareException {
        doShare(shareObject, shareObject.getImage());
    }

    @Override
    protected void shareWebPage(WebPageShareParam shareObject) throws ShareException {
        doShare(shareObject, shareObject.getImage());
    }

    @Override
    protected void shareAudio(AudioShareParam shareObject) throws ShareException {
        doShare(shareObject, shareObject.getImage());
    }

    @Override
    protected void shareVideo(VideoShareParam shareObject) throws ShareException {
        doShare(shareObject, shareObject.getImage());
    }

    private void doShare(ShareParam object, ShareImage image) throws ShareException {
        // Both must be non-null and non-empty; otherwise the share fails with error code -235
        // before any Bundle is built.
        if (TextUtils.isEmpty(object.getTitle()) || TextUtils.isEmpty(object.getTargetUrl())) {
            throw new ShareException("Title or target url is empty or illegal", -235);
        }
        Bundle args = new Bundle();
        args.putInt("req_type", 1);
        args.putString("title", object.getTitle());
        args.putString("summary", object.getSummary());
        args.putString("targetUrl", object.getTargetUrl());
        // Holds at most one entry: a remote URL wins over a local path, and an image with neither
        // adds nothing.
        ArrayList<String> urls = new ArrayList<>();
        if (image != null) {
            if (image.hasImageUrl()) {
                urls.add(image.getImageUrl());
            } else if (image.hasLocalPath()) {
                urls.add(image.getLocalPath());
            }
        }
        args.putStringArrayList("imageUrl", urls);
        // getContext() must be an Activity here, or the cast throws ClassCastException.
        shareWithTencent((Activity) getContext(), args);
    }

    @Override
    protected void performShare(Activity ctx, Tencent api, Bundle args, IUiListener listener) {
        api.shareToQzone(ctx, args, listener);
    }

    @Override
    public ShareTarget getShareTarget() {
        return ShareTarget.QZONE;
    }
}
