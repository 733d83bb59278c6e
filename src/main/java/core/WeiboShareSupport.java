package core;

/** Where a Weibo share answer goes. */
public class WeiboShareSupport {
    public interface Callback {
        void onWbShareSuccess();

        void onWbShareCancel();

        void onWbShareFail();

        void onResponse(WeiboResponse response);
    }
}
