package common;

/** What DeprecatedRequestSource.getRequest() hands out (written from that caller, which calls nothing on it). */
public interface RequestHolder {
}
