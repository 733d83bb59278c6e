/*
 * Shares a ShareModel's title, content, link and image URL through QQShareManager. The IUiListener
 * outcome is turned into ShareCallback calls and a success, failure or cancel toast.
 */
package app;

import o.AppContextHolder;
import o.QQShareManager;
import o.ToastUtils;
import android.app.Activity;

import com.galleza.lovemoons.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class ShareHelper {

    public void share(Activity activity, ShareModel mShareModel, final ShareCallback callback) {

        // A null model returns without a callback or a toast.
        if (mShareModel == null) {
            return;
        }

        QQShareManager.getInstance().share(activity, false, mShareModel.title,
                mShareModel.content,
                mShareModel.link,
                mShareModel.imageUrl, new IUiListener() {
                    @Override
                    public void onComplete(Object o) {
                        // The callback is optional, and the toast below is shown either way.
                        if (callback != null) {
                            callback.onSuccess(o);
                        }
                        ToastUtils.show(AppContextHolder.getString(R.string.share_success));
                    }

                    @Override
                    public void onError(UiError error) {
                        if (callback != null) {
                            // Only the error code reaches the callback; any other detail in
                            // UiError is not passed on.
                            callback.onError(error.errorCode);
                        }
                        ToastUtils.show(AppContextHolder.getString(R.string.share_failure));
                    }

                    @Override
                    public void onCancel() {
                        if (callback != null) {
                            callback.onCancel();
                        }
                        ToastUtils.show(AppContextHolder.getString(R.string.share_cancel));
                    }
                });
    }
}
