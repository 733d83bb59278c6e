package o;

/** The Weibo app's settings that ShareConfig hands to the Weibo share: app key, redirect url and scope. */
public class SinaConfig {
    public final String appKey;
    public final String redirectUrl;
    public final String scope;

    public SinaConfig(String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}
