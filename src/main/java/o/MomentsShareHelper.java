package o;

/** Shares a web page to WeChat Moments (WxShare, scene 1). */
public class MomentsShareHelper extends WechatShareHelper {
    @Override
    protected int scene() {
        return 1;
    }
}
