/*
 * Callback that receives a single string.
 */
package o;

public interface TextCallback {
    void handle(String str);
}
