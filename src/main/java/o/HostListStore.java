package o;

import com.wellara.conn.core.ServerAddress;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One list of long-connection hosts under its name (o/UaHostManager, o/SlotHostManager), kept for this run:
 * update replaces the list, load hands out a copy (empty while none was given).
 */
public class HostListStore {
    private final String name;
    private volatile List<ServerAddress> hosts = Collections.emptyList();

    public HostListStore(String name) {
        this.name = name;
    }

    public void update(List<ServerAddress> hosts) {
        this.hosts = new ArrayList<>(hosts);
    }

    public List<ServerAddress> load() {
        return new ArrayList<>(hosts);
    }

    @Override
    public String toString() {
        return name + hosts;
    }
}
