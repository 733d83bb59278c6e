/*
 * Handles the result of a Weibo share and reports it. onCreate builds the share API handle,
 * registers the app and passes it the launching intent, and onNewIntent does the same for later
 * intents, in both cases with this activity as the callback. onResponse shows a toast and sends a
 * stat chosen by errCode, then closes the activity with a slide-out animation. The three onWbShare
 * callbacks pass this activity to the matching WeiboShareResult method.
 */
package com.quavatro.ingkee.mechanism.thirdpart.sinaweibo;

import android.content.Intent;
import android.os.Bundle;

import com.quavatro.ingkee.common.R;
import com.quavatro.ingkee.common.widget.base.IngKeeBaseActivity;

import core.WeiboShareApiFactory;
import core.WeiboShareApi;
import core.WeiboShareResult;
import o.AppContextHolder;
import core.WeiboResponse;
import core.WeiboShareSupport;
import o.ToastUtils;
import o.StatReporter;

public class SinaWeiboShareActivity extends IngKeeBaseActivity implements WeiboShareSupport.Callback {

    /**
     * Assigned in onCreate, which must run before onNewIntent uses it.
     */
    private WeiboShareApi shareHandler = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.shareHandler = WeiboShareApiFactory.create(this, "YOUR_WEIBO_APP_KEY");
        shareHandler.registerApp();
        // Only the first intent is guarded. If it throws, the trace is printed and the activity
        // stays open, because the shown code calls finish only from onResponse.
        try {
            this.shareHandler.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        this.shareHandler.handleIntent(newIntent, this);
    }

    @Override
    public void onResponse(WeiboResponse baseResponse) {
        // errCode 0 toasts success and reports status 1; 1 reports status 2 with no toast; 2
        // toasts failure and reports status 4. Any other code reports nothing, but the activity
        // still finishes.
        switch (baseResponse.errCode) {
            case 0:
                ToastUtils.show(AppContextHolder.getString(R.string.share_send_weibo_success));
                StatReporter.getInstance().report(50001, 1, 0, "分享成功");
                break;
            case 1:
                StatReporter.getInstance().report(50001, 2, 0, "分享取消");
                break;
            case 2:
                ToastUtils.show(AppContextHolder.getString(R.string.share_failure));
                StatReporter.getInstance().report(50001, 4, 0, null);
                break;
        }
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // The 0 means no enter animation for the screen underneath; only this activity slides out.
        overridePendingTransition(0, R.anim.slide_right_out);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onWbShareCancel() {
        WeiboShareResult.showCancel(this);
    }

    @Override
    public void onWbShareFail() {
        WeiboShareResult.showFail(this);
    }

    @Override
    public void onWbShareSuccess() {
        WeiboShareResult.showSuccess(this);
    }
}
