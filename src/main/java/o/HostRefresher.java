package o;

/** What HostUpdater runs every ten minutes and on demand: fetch the hosts again. */
public interface HostRefresher {
    void refresh();
}
