package common;

/** A source of requests: the base that DeprecatedRequestSource extends. */
public interface BaseRequestSource {
}
