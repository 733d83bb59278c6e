package core;

/** Posted when a WeChat share starts: to a friend (true) or to Moments (false). */
public class WxShareTargetEvent {
    public boolean shareToWx;

    public WxShareTargetEvent(boolean shareToWx) {
        this.shareToWx = shareToWx;
    }
}
