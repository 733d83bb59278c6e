/*
 * Fetches user profile JSON with an HTTP GET and parses it into a WxUserInfo, then reports the
 * outcome to a RequestCallback. doInBackground passes its arguments to fetchUserInfo. Its result,
 * which is null after a network failure or any JSONException, reaches onPostExecute. That method
 * calls onError or onSuccess with the request code given to the constructor. Without a listener
 * the outcome is dropped.
 */
package o;

import com.quavatro.ingkee.base.utils.concurrent.AsyncTask;
import com.quavatro.ingkee.mechanism.thirdpart.weixin.bean.WxUserInfo;

import java.util.ArrayList;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchUserInfoTask extends AsyncTask<String, Integer, Object> {
    private RequestCallback listener;
    private int requestCode;

    public FetchUserInfoTask(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setOnRequestJsonListener(RequestCallback requestCallback) {
        this.listener = requestCallback;
    }

    /**
     * Only urls[0] is read, so an empty array throws before the try blocks. Absent string keys
     * become empty strings and an absent sex becomes 0, so an error reply still gives a non-null
     * object and takes the onSuccess path.
     */
    protected Object fetchUserInfo(String... urls) {
        String url = urls[0];
        WxUserInfo wxUserInfo = null;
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
            WxUserInfo info = new WxUserInfo();
            info.errcode = json.optString("errcode");
            info.errmsg = json.optString("errmsg");
            info.openid = json.optString("openid");
            info.nickname = json.optString("nickname");
            info.sex = json.optInt("sex");
            info.province = json.optString("province");
            info.city = json.optString("city");
            info.country = json.optString("country");
            info.headimgurl = json.optString("headimgurl");
            ArrayList<String> privileges;
            // The privilege list stays null when the key is absent and is an empty list when the
            // array is empty, so callers can tell the two cases apart.
            if (json.has("privilege")) {
                JSONArray privilegeArray = json.optJSONArray("privilege");
                privileges = new ArrayList<>();
                for (int i = 0; i < privilegeArray.length(); i++) {
                    privileges.add(privilegeArray.getString(i));
                }
            } else {
                privileges = null;
            }
            info.privilege = privileges;
            info.unionid = json.optString("unionid");
            wxUserInfo = info;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return wxUserInfo;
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
        return HttpClientHolder.getClient().newCall(new Request.Builder().get().url(url).addHeader("Content-Type", "application/x-www-form-urlencoded").addHeader("Connection", "close").build()).execute().body().string();
    }

    @Override
    protected Object doInBackground(String... params) {
        return fetchUserInfo(params);
    }
}
