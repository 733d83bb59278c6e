/*
 * Declares three string checks on a word: validity, filter matching and resolution.
 */
package o;

public interface PathResolver {
    boolean isValid(String word);

    boolean matches(String word, String filter);

    String resolve(String word);
}
