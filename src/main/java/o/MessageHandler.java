/*
 * Callback receiving a message code, two integers and an object.
 */
package o;

@Deprecated
public interface MessageHandler {
    void handleMessage(int what, int arg1, int arg2, Object obj);
}
