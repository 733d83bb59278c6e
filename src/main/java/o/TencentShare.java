/*
 * Shares through QQ's SDK. share picks the abstract method that matches the param's kind, a
 * subclass builds the Bundle and calls shareWithTencent, and that method hands the Bundle to the
 * subclass's performShare with a Tencent instance. QQ's answer reaches the ShareCallback passed to
 * the constructor through uiListener.
 */
package o;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quavatro.ingkee.base.share.core.ShareException;
import com.quavatro.ingkee.base.share.core.ShareTarget;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import app.ShareCallback;

/**
 * A share through QQ's SDK with the app's QQ key (QZoneShare): share hands the param to the method of its kind,
 * which builds the share's Bundle; shareWithTencent hands that to performShare, and QQ's answer comes back to
 * the callback through uiListener.
 */
public abstract class TencentShare {
    private final Activity activity;
    protected final IUiListener uiListener;

    public TencentShare(Activity activity, final ShareCallback listener) {
        this.activity = activity;
        // Maps QQ's three outcomes onto the callback. A completion passes QQ's object to
        // onSuccess, an error passes only its code, and a cancel passes nothing.
        this.uiListener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                listener.onSuccess(o);
            }

            @Override
            public void onError(UiError error) {
                listener.onError(error.errorCode);
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        };
    }

    public Context getContext() {
        return activity;
    }

    /**
     * The kinds are tested in this order and the first match wins. A null param matches none of
     * them, so it throws ShareException like any other unsupported kind.
     */
    public void share(ShareParam param) throws ShareException {
        if (param instanceof TextShareParam) {
            shareText((TextShareParam) param);
        } else if (param instanceof ImageShareParam) {
            shareImage((ImageShareParam) param);
        } else if (param instanceof WebPageShareParam) {
            shareWebPage((WebPageShareParam) param);
        } else if (param instanceof AudioShareParam) {
            shareAudio((AudioShareParam) param);
        } else if (param instanceof VideoShareParam) {
            shareVideo((VideoShareParam) param);
        } else {
            throw new ShareException("Unsupported share param");
        }
    }

    /** QQ's result screen answers here; this share keeps nothing of its own to update. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data, ShareCallback listener) {
    }

    protected void shareWithTencent(Activity activity, Bundle args) {
        // Creates a new Tencent instance on every call, using the app key held by QQShareManager.
        // Passing uiListener ties the result to the callback given at construction.
        performShare(activity, Tencent.createInstance(QQShareManager.getInstance().getAppKey(), activity), args, uiListener);
    }

    protected abstract void shareText(TextShareParam shareObject) throws ShareException;

    protected abstract void shareImage(ImageShareParam shareObject) throws ShareException;

    protected abstract void shareWebPage(WebPageShareParam shareObject) throws ShareException;

    protected abstract void shareAudio(AudioShareParam shareObject) throws ShareException;

    protected abstract void shareVideo(VideoShareParam shareObject) throws ShareException;

    /**
     * Subclasses make the actual SDK call here with the built Bundle and the listener they are
     * given.
     */
    protected abstract void performShare(Activity ctx, Tencent api, Bundle args, IUiListener listener);

    public abstract ShareTarget getShareTarget();
}
