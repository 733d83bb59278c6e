package o;

/**
 * An rtt report measured on the web socket connection; rtt starts at 0 and is set after construction.
 */
public class WebSocketRttReport extends BaseReport {
    protected WebSocketRttReport() {
        super(0.0d);
    }
}
