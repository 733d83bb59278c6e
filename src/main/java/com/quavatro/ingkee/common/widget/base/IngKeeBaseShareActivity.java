/*
 * Deprecated base for share screens, built on IngKeeBaseActivity. onCreate creates the Weibo SSO
 * auth helper and the share API, then registers the app. onActivityResult routes request 32973 to
 * the auth helper and successful requests 10103 and 10104 to the Tencent SDK with uiListener. That
 * listener reports each outcome through StatReporter, choosing the stat code by
 * ShareState.shareType, and shows a toast on completion and cancel.
 */
package com.quavatro.ingkee.common.widget.base;

import android.content.Intent;
import android.os.Bundle;

import com.quavatro.ingkee.common.R;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import core.ShareState;
import core.WeiboShareSupport;
import o.ToastUtils;
import core.WeiboSsoAuth;
import core.WeiboShareApi;
import core.WeiboShareApiFactory;
import o.StatReporter;

@Deprecated
public abstract class IngKeeBaseShareActivity extends IngKeeBaseActivity implements WeiboShareSupport.Callback {
    public WeiboSsoAuth weiboHandler;
    protected WeiboShareApi wxApi;

    /**
     * Its second report argument is 1 for completion, 2 for cancel and 4 for error; share types
     * other than 0 and 1 are ignored.
     */
    private final IUiListener uiListener = new IUiListener() {
        // -1 means no completion has been accepted yet, so the first callback always passes the
        // debounce check.
        private long lastCompleteTime = -1;

        @Override
        public void onComplete(Object response) {
            long currentComTime = System.currentTimeMillis();
            long j = this.lastCompleteTime;
            // Drops repeat callbacks less than 300 ms after the last accepted one: with an
            // accepted one at t=1000, a call at t=1200 returns early, and one at t=1400 passes.
            // Only accepted calls move the timestamp.
            if (j != -1 && currentComTime - j < 300) {
                return;
            }
            this.lastCompleteTime = System.currentTimeMillis();
            switch (ShareState.getInstance().shareType) {
                case 0:
                    StatReporter.getInstance().report(50002, 1, 0, "");
                    ToastUtils.show(IngKeeBaseShareActivity.this.getString(R.string.share_success));
                    return;
                case 1:
                    StatReporter.getInstance().report(50003, 1, 0, "");
                    ToastUtils.show(IngKeeBaseShareActivity.this.getString(R.string.share_success));
                    return;
                default:
                    return;
            }
        }

        @Override
        public void onError(UiError error) {
            switch (ShareState.getInstance().shareType) {
                case 0:
                    StatReporter.getInstance().report(50002, 4, 0, error.errorMessage);
                    return;
                case 1:
                    StatReporter.getInstance().report(50003, 4, 0, error.errorMessage);
                    return;
                default:
                    return;
            }
        }

        @Override
        public void onCancel() {
            switch (ShareState.getInstance().shareType) {
                case 0:
                    StatReporter.getInstance().report(50002, 2, 0, "用户取消分享");
                    ToastUtils.show(IngKeeBaseShareActivity.this.getString(R.string.share_cancel));
                    return;
                case 1:
                    StatReporter.getInstance().report(50003, 2, 0, "用户取消分享");
                    ToastUtils.show(IngKeeBaseShareActivity.this.getString(R.string.share_cancel));
                    return;
                default:
                    return;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.weiboHandler = WeiboSsoAuth.create(this, new AuthInfo(this, "", "http://www.share-host.example/ticker/invoke.html", "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,invitation_write,follow_app_official_microblog"));
        this.wxApi = WeiboShareApiFactory.create(this, "");
        this.wxApi.registerApp();
        // The intent is handled here only when the activity is recreated; later intents arrive
        // through onNewIntent.
        if (savedInstanceState != null) {
            this.wxApi.handleIntent(getIntent(), this);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 32973 is the request code this activity handles for Weibo authorization; callback
        // exceptions are printed so the other checks still run.
        if (requestCode == 32973) {
            try {
                if (this.weiboHandler != null) {
                    this.weiboHandler.authorizeCallBack(requestCode, resultCode, data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // -1 is Activity.RESULT_OK; canceled results for 10103 and 10104 never reach uiListener.
        if (requestCode == 10103 && resultCode == -1) {
            Tencent.handleResultData(data, this.uiListener);
        }
        if (requestCode == 10104 && resultCode == -1) {
            Tencent.handleResultData(data, this.uiListener);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        this.wxApi.handleIntent(intent, this);
    }
}
