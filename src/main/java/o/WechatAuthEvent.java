package o;

import android.os.Bundle;

/**
 * Posted on the EventBus when WeChat answers an authorization request: type "get_weixin_code" with the
 * response extras (the code under "_wxapi_sendauth_resp_token"), or null extras when it failed.
 */
public class WechatAuthEvent {
    public String type;
    public Bundle extras;

    public WechatAuthEvent(String type, Bundle extras) {
        this.type = type;
        this.extras = extras;
    }
}
