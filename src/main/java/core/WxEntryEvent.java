package core;

import android.os.Bundle;

/** Posted by the WeChat entry screen with what WeChat answered (type "get_weixin_code": the auth code). */
public class WxEntryEvent {
    public String type;
    public Bundle bundle;

    public WxEntryEvent(String type, Bundle bundle) {
        this.type = type;
        this.bundle = bundle;
    }
}
