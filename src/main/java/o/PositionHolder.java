/*
 * Exposes an int position and an Object payload through getters only.
 */
package o;

public class PositionHolder {
    private int position;
    private Object payload;

    public int getPosition() {
        return position;
    }

    public Object getPayload() {
        return payload;
    }
}
