package common;

/** What DeprecatedRequestSource.getRequest() hands out. */
public interface RequestHolder {
}
