package o;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

import app.ShareCallback;

/** Shares a web page to QQ zone with the app's QQ key (QQShareManager). */
public class QzoneShareHelper {
    public void share(Activity activity, ShareInfo info, final ShareCallback callback) {
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", info.title);
        bundle.putString("summary", info.content);
        bundle.putString("targetUrl", info.link);
        ArrayList<String> images = new ArrayList<>();
        if (info.imageUrl != null) {
            images.add(info.imageUrl);
        }
        bundle.putStringArrayList("imageUrl", images);
        Tencent.createInstance(QQShareManager.getInstance().getAppKey(), activity).shareToQzone(activity, bundle, new IUiListener() {
            @Override
            public void onComplete(Object o) {
                callback.onSuccess(o);
            }

            @Override
            public void onError(UiError error) {
                callback.onError(error.errorCode);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
    }
}
