/*
 * Fetches an access token with an HTTP GET and parses the JSON reply into an AccessTokenBean, then
 * reports the outcome to a RequestCallback. doInBackground hands its arguments to fetchToken. Its
 * result, which is null on any network or parse failure, goes to onPostExecute. That method calls
 * onError or onSuccess with the request code given to the constructor. The listener has to be set
 * before the result arrives, or the outcome is dropped.
 */
package o;

import com.quavatro.ingkee.base.utils.concurrent.AsyncTask;
import com.quavatro.ingkee.mechanism.thirdpart.weixin.bean.AccessTokenBean;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class AccessTokenTask extends AsyncTask<String, Integer, Object> {
    private RequestCallback listener;
    private int requestCode;

    public AccessTokenTask(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setOnRequestJsonListener(RequestCallback requestCallback) {
        this.listener = requestCallback;
    }

    /**
     * Only the first URL is used, and an empty argument array throws before either try block. Keys
     * missing from the reply become empty strings or 0 through the opt getters. So a reply that
     * holds only errcode and errmsg still gives a non-null bean that reaches onSuccess, and
     * callers have to check errcode themselves.
     */
    protected Object fetchToken(String... urls) {
        String url = urls[0];
        AccessTokenBean accessTokenBean = null;
        String response;
        try {
            response = httpGet(url);
        } catch (Exception e) {
            e.printStackTrace();
            response = null;
        }
        if (response == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(response);
            AccessTokenBean bean = new AccessTokenBean();
            bean.errcode = json.optString("errcode");
            bean.errmsg = json.optString("errmsg");
            bean.access_token = json.optString("access_token");
            bean.expires_in = json.optLong("expires_in");
            bean.refresh_token = json.optString("refresh_token");
            bean.openid = json.optString("openid");
            bean.scope = json.optString("scope");
            accessTokenBean = bean;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return accessTokenBean;
    }

    @Override
    public void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (result == null) {
            if (this.listener != null) {
                this.listener.onError(this.requestCode);
            }
        } else if (this.listener != null) {
            this.listener.onSuccess(result, this.requestCode);
        }
    }

    @Deprecated
    private static String httpGet(String url) throws Exception {
        // Reads the whole body as one string; any exception here is caught by the caller and
        // treated as a null response.
        return HttpClientHolder.getClient().newCall(new Request.Builder().get().url(url).addHeader("Content-Type", "application/x-www-form-urlencoded").addHeader("Connection", "close").build()).execute().body().string();
    }

    @Override
    protected Object doInBackground(String... params) {
        return fetchToken(params);
    }
}
