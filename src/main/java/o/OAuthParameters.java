package o;

/**
 * Marks a set of OAuth request parameters (OAuthConfig).
 */
public interface OAuthParameters {
}
