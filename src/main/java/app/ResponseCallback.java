/*
 * Forwards the outcome of an HTTP login request to its LoginRequest. Transport failures go to
 * notifyError, and successful bodies are parsed as JSON for code, msg, status, obj and seq, which
 * are then passed to notifyResult. Unparseable or empty bodies are reported with code 1, inner
 * code 302003 and the SDK's own seq instead of values from the body.
 */
package app;

import android.content.Context;

import org.json.JSONObject;

final class ResponseCallback extends HttpCallback<String> {
    private LoginRequest callback;

    ResponseCallback(LoginRequest callback) {
        this.callback = callback;
    }

    @Override
    public final void onFailure(int code, Object msg) {
        this.callback.notifyError(code, 302002, "" + msg);
        Context context = this.callback.context;
        RequestTracker.onRequestFinished();
    }

    @Override
    public final void onSuccess(HttpResult<String> response) {
        // Stays 1 when parsing fails, because the JSONObject constructor throws before optInt
        // runs; a parsed body without "code" yields 0 instead.
        int code = 1;
        String data = response == null ? "" : response.getBody();
        String msg = null;
        int innerCode = 0;
        String obj = null;
        String seq = null;

        try {
            JSONObject e = new JSONObject(data);
            code = e.optInt("code");
            msg = e.optString("msg");
            innerCode = e.optInt("status");
            obj = e.optString("obj");
            seq = e.optString("seq");
        } catch (Throwable throwable) {
            AuthSdk.logError(throwable.toString());
            this.callback.notifyResult(code, "", 302003, null, AuthSdk.getInstance().getSeq());
            SdkUtils.log(LoginRequest.logTag, "" + throwable.toString(), Boolean.valueOf(LoginRequest.debugEnabled));
            return;
        }

        // optString returns an empty string for missing keys, so a body like {"code":0} has empty
        // msg, seq and obj and takes this branch; only the other branch and onFailure call
        // RequestTracker.onRequestFinished.
        if (SdkUtils.isEmpty(msg) && SdkUtils.isEmpty(seq) && SdkUtils.isEmpty(obj)) {
            this.callback.notifyResult(1, "", 302003, null, AuthSdk.getInstance().getSeq());
            SdkUtils.log(LoginRequest.logTag, "返回数据为空", Boolean.valueOf(LoginRequest.debugEnabled));
        } else {
            this.callback.notifyResult(code, msg, innerCode, obj, seq);
            Context context = this.callback.context;
            RequestTracker.onRequestFinished();
        }
    }
}
