/*
 * A two-way string transform keyed by a second string, where either direction may throw.
 */
package o;

public interface Codec {
    String decode(String data, String key) throws Exception;

    String encode(String data, String key) throws Exception;
}
