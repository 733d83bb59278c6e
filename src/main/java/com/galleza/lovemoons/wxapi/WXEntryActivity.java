package com.galleza.lovemoons.wxapi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quavatro.ingkee.mechanism.thirdpart.weixin.WXAccount;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;
import o.WechatAuthEvent;

/**
 * WeChat's answer screen (WeChat starts it, as the WeChat SDK names it, beside WXPayEntryActivity): the answer to
 * a sign-in request goes on the EventBus as a WechatAuthEvent "get_weixin_code", with the answer's extras when
 * the user allowed it and null extras when not; the login screen's LoginHelper and the web page's WeChat binding
 * take it.
 */
public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WXAccount.getAppId());
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            Bundle extras = null;
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                extras = new Bundle();
                resp.toBundle(extras);
            }
            EventBus.getDefault().post(new WechatAuthEvent("get_weixin_code", extras));
        }
        finish();
    }
}
