/*
 * Runnable that delivers a stored position to a handler when it runs.
 */
package o;

public class PositionDispatchTask implements Runnable {
    private PositionHandler focusRequester;
    private int position;

    public PositionDispatchTask(PositionHandler focusRequester, int position) {
        this.focusRequester = focusRequester;
        this.position = position;
    }

    @Override
    public void run() {
        // A null handler makes run do nothing.
        if (focusRequester != null) {
            focusRequester.dispatchPosition(position);
        }
    }
}
