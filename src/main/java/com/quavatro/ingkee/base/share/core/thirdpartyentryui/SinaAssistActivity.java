/*
 * Hosts a Weibo share. startForResult stores the ShareParam in ShareParams under a key and
 * launches this activity, and onCreate reads it back with the config, builds a SinaShareHandler
 * and starts the share only on a fresh start. Returns arrive through onNewIntent, onActivityResult
 * and onResponse, each passed to the handler, and the flags they set let onResume close the screen
 * as cancelled. Every finish sets RESULT_OK and puts the real outcome code in the extra
 * "extra_share_error_code".
 */
package com.quavatro.ingkee.base.share.core.thirdpartyentryui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quavatro.ingkee.base.share.core.ShareException;
import com.quavatro.ingkee.base.share.core.ShareTarget;
import com.sina.weibo.sdk.WbSdk;

import common.AppHolder;
import common.ShareCallback;
import common.ShareChecks;
import common.ShareConfigProvider;
import common.ShareParam;
import common.ShareParams;
import common.ShareResponse;
import common.SinaShareConfig;
import common.SinaShareHandler;
import common.WbShareHelper;
import common.WbShareSupport;

public class SinaAssistActivity extends AppCompatActivity implements WbShareSupport.WbResponseListener {


    private SinaShareHandler handler;

    private boolean restartPending;
    private boolean responded;
    private boolean resultCanceled;
    /**
     * 分享回调
     */
    private ShareCallback.Adapter callback = new ShareCallback.Adapter() {
        @Override
        public void onSuccess(ShareTarget target) {
            super.onSuccess(target);
        }


        @Override
        public void onError(ShareTarget target, int code, Throwable e) {
            // onError finishes with the error's own code, while onSuccess only calls the adapter,
            // so success does not finish the activity here.
            finishWithCode(code);
        }
    };

    public static void startForResult(Activity context, ShareParam param, int request) {
        Intent intent = new Intent(context, SinaAssistActivity.class);
        ShareParams.put("share.sina.KEY_SHARE_PARAM", param);
        context.startActivityForResult(intent, request);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SinaShareConfig config = ShareConfigProvider.getConfig();
        // Null when nothing was stored under the key; the check below and the -236 report then
        // handle it.
        ShareParam param = ShareParams.get("share.sina.KEY_SHARE_PARAM", null);

        if (AppHolder.isCheckEnabled()) {
            ShareChecks.require(param != null, "");
        }

        // A missing config finishes with -238 before any handler exists, so handler stays null;
        // onResponse checks for that.
        if (config == null) {
            finishAsFailed();
            return;
        }

        handler = new SinaShareHandler(this, config, callback);
        handler.init(this, savedInstanceState);


        // Saved state means the activity is being recreated, so the share is not started a second
        // time; the handler's init gets that state instead.
        if (savedInstanceState == null) {
            try {
                if (param == null) {
                    callback.reportError(ShareTarget.SINA, -236, new ShareException("sina share param error"));
                    finishAsCancelled();
                } else {
                    handler.share(param);
                }
            } catch (Exception e) {
                // Exceptions thrown by share are reported with the same -236 code as a missing
                // param.
                callback.reportError(ShareTarget.SINA, -236, e);
                e.printStackTrace();
            }
        }
    }

    /**
     * 微博已安装但既未收到新 intent 也未收到回调，且分享页面被取消时，按取消结束
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!restartPending && !responded && WbSdk.isWbInstall(AppHolder.getContext())) {
            if (resultCanceled && !isFinishing()) {
                finishAsCancelled();
            }
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        restartPending = true;
        handler.handleIntent(this, intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Kept for onResume: RESULT_CANCELED with no new intent or response, while Weibo is
        // installed, ends the activity with code 201.
        resultCanceled = resultCode == Activity.RESULT_CANCELED;
        handler.handleResult(requestCode, resultCode, data);
        // handleResult gets every result, but only a successful result's data is also passed on as
        // an intent.
        if (resultCode == Activity.RESULT_OK) {
            handler.handleIntent(this, data);
        }
    }

    @Override
    public void onResponse(ShareResponse baseResp) {
        responded = true;
        if (handler != null) {
            handler.handleResponse(baseResp);
        }
    }

    private void finishAsCancelled() {
        // 201 marks a cancelled share for the caller.
        finishWithCode(201);
    }

    private void finishAsFailed() {
        finishWithCode(-238);
    }

    private void finishWithCode(int code) {
        Intent intent = new Intent();
        intent.putExtra("extra_share_error_code", code);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    @Override
    public void onWbShareCancel() {
        WbShareHelper.notifyCancel(this);
    }

    @Override
    public void onWbShareFail() {
        WbShareHelper.notifyFail(this);
    }

    @Override
    public void onWbShareSuccess() {
        WbShareHelper.notifySuccess(this);
    }
}
