package common;

/** A source of requests: the base that DeprecatedRequestSource extends (written from it; it adds no member). */
public interface BaseRequestSource {
}
