/*
 * Keeps connection hosts in one static HostListStore whose storage name is fixed by the
 * environment when the class loads. updateHosts skips empty lists, so stored hosts are never
 * cleared through it.
 */
package o;

import com.quavatro.ingkee.conn.config.ConnConfigManager;
import com.quavatro.ingkee.logger.IKLog;
import com.wellara.conn.core.ServerAddress;

import java.util.List;

public class UaHostManager {
    private static final HostListStore hostStore = new HostListStore(getHostName());

    private static String getHostName() {
        if (EnvConfig.isTestEnv()) {
           return "inke.conn.ua.host.Test";
        } else {
            return "inke.conn.ua.host.PUBLIC";
        }
    }

    public static void updateHosts(List<ServerAddress> hosts) {
        IKLog.i("更新Ua host: %s", hosts);

        if (!CollectionUtils.isEmpty(hosts)) {
            hostStore.update(hosts);
        }
    }

    public static List<ServerAddress> getHosts() {
        List<ServerAddress> hosts = hostStore.load();
        // An empty result triggers a config request but is still returned, so callers must handle
        // an empty list.
        if (hosts.isEmpty()) {
            IKLog.w("用户链接地址为空，重新请求地址");
            ConnConfigManager.requestConfig();
        }
        return hosts;
    }
}
