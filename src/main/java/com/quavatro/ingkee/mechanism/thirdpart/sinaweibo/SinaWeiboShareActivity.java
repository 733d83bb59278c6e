package com.quavatro.ingkee.mechanism.thirdpart.sinaweibo;

import android.content.Intent;
import android.os.Bundle;

import com.quavatro.ingkee.common.R;
import com.quavatro.ingkee.common.widget.base.IngKeeBaseActivity;

import o.WbShareFactory;
import o.WbShareHandler;
import o.WbShareResultHandler;
import o.StringResolver;
import o.WbResponse;
import o.WbShareContract;
import o.ToastUtils;
import o.EventSender;

public class SinaWeiboShareActivity extends IngKeeBaseActivity implements WbShareContract.Callback {

    private WbShareHandler shareHandler = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.shareHandler = WbShareFactory.create(this, "YOUR_WEIBO_APP_KEY");
        shareHandler.registerApp();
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
    public void onResponse(WbResponse baseResponse) {
        switch (baseResponse.errCode) {
            case 0:
                ToastUtils.show(StringResolver.getString(R.string.share_send_weibo_success));
                EventSender.getInstance().send(50001, 1, 0, "分享成功");
                break;
            case 1:
                EventSender.getInstance().send(50001, 2, 0, "分享取消");
                break;
            case 2:
                ToastUtils.show(StringResolver.getString(R.string.share_failure));
                EventSender.getInstance().send(50001, 4, 0, null);
                break;
        }
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.slide_right_out);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onWbShareCancel() {
        WbShareResultHandler.handleCancel(this);
    }

    @Override
    public void onWbShareFail() {
        WbShareResultHandler.handleFail(this);
    }

    @Override
    public void onWbShareSuccess() {
        WbShareResultHandler.handleSuccess(this);
    }
}
