package core;

import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import app.LoginManager;
import o.AppContext;
import o.VersionNameHelper;

/**
 * The common parameters every request of the app carries: the client (language, client version, OS
 * version, device name) and the session (uid and sid of the signed-in user, 0 and "" when no one is
 * signed in), read afresh for each request.
 */
public final class CommonParamsProvider {
    private static final CommonParamsProvider INSTANCE = new CommonParamsProvider();

    public static CommonParamsProvider getInstance() {
        return INSTANCE;
    }

    private CommonParamsProvider() {
    }

    public Map<String, Object> getParams() {
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("lc", Locale.getDefault().getLanguage());
        params.put("cv", VersionNameHelper.getVersionName(AppContext.getContext()));
        params.put("osversion", Build.VERSION.RELEASE);
        params.put("dev_name", Build.MODEL);
        LoginManager login = LoginManager.getInstance();
        params.put("uid", login.getUid());
        params.put("sid", login.getSession());
        return params;
    }

    /** The same parameters as text (the ParamEntity requests' "atom" parameters). */
    public Map<String, String> getAtomParamsMap() {
        Map<String, String> atom = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : getParams().entrySet()) {
            atom.put(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
        }
        return atom;
    }

    /** The same parameters as a URL query (name=value&..., values URL-encoded). */
    public String getAtomQuery() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : getAtomParamsMap().entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            try {
                sb.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            } catch (UnsupportedEncodingException impossible) {
                throw new IllegalStateException(impossible);
            }
        }
        return sb.toString();
    }
}
