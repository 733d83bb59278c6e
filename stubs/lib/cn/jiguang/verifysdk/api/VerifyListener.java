// Stand-in for JVerification (cn.jiguang.verifysdk.api, not on Maven Central): the outcome of loginAuth.
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
