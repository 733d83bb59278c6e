package o;

import android.text.TextUtils;

import com.quavatro.ingkee.serviceinfo.model.ServiceInfoModel;

import util.SharedPrefs;

/**
 * Reads an environment's service info: the copy kept in the preferences under the environment's cache
 * key when there is one, else the given config text (the environment's asset). Text that does not parse
 * gives an empty service info.
 */
final class ServiceInfoLoader {
    private ServiceInfoLoader() {
    }

    static ServiceInfoModel load(String cacheKey, String config) {
        String cached = SharedPrefs.getInstance().getString(cacheKey, "");
        ServiceInfoModel model = TextUtils.isEmpty(cached) ? null : ServiceInfoParser.parse(cached);
        if (model == null) {
            model = ServiceInfoParser.parse(config);
        }
        return model != null ? model : new ServiceInfoModel();
    }
}
