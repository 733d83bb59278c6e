/*
 * Maps share channel keys to localized display names, building the map lazily and caching it in a
 * static reference.
 */
package o;

import com.quavatro.ingkee.common.R;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class ShareChannels {
    public static final int DEFAULT_TIPS_RES = R.string.share_tips_content_default;
    public static final int TIPS_RES = DEFAULT_TIPS_RES;

    private static final AtomicReference<Map<String, String>> CHANNEL_NAMES = new AtomicReference<Map<String, String>>(null);

    private ShareChannels() {}

    public static String getChannelName(String key) {
        synchronized (ShareChannels.class) {
            // buildChannelMap runs on each call because arguments are evaluated first, but only
            // the first map is stored; later calls read that one.
            CHANNEL_NAMES.compareAndSet(null, buildChannelMap());
            // Any key other than weibo, wechat, wxfriends, qq or qqzone gives null.
            return CHANNEL_NAMES.get().get(key);
        }
    }

    private static Map<String, String> buildChannelMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("weibo", AppContext.getString(R.string.share_sinaweibo));
        map.put("wechat", AppContext.getString(R.string.share_wechat));
        map.put("wxfriends", AppContext.getString(R.string.share_friendcircle));
        map.put("qq", AppContext.getString(R.string.share_qq));
        map.put("qqzone", AppContext.getString(R.string.share_qqzone));
        return map;
    }
}
