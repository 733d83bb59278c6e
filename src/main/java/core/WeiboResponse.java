package core;

/** Weibo's answer to a share request: errCode 0 done, 1 cancelled, 2 failed. */
public class WeiboResponse {
    public int errCode;

    public WeiboResponse() {
    }

    public WeiboResponse(int errCode) {
        this.errCode = errCode;
    }
}
