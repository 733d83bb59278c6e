package o;

/** o/NetworkConnector's wait for its connection: expired once the given milliseconds have passed since it was made. */
class ConnectionTimeout {
    private final long end;

    ConnectionTimeout(NetworkConnector connector, long millis) {
        end = System.currentTimeMillis() + millis;
    }

    boolean isExpired() {
        return System.currentTimeMillis() >= end;
    }
}
