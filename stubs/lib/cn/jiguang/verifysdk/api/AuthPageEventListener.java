// Stand-in for JVerification (cn.jiguang.verifysdk.api, not on Maven Central): events of the one-tap auth page.
package cn.jiguang.verifysdk.api;

public abstract class AuthPageEventListener {
    public abstract void onEvent(int cmd, String msg);
}
