package app;

import shared.InkeWebProtocol;
import support.JsListener;

/**
 * One page message (its JSON in params) for the screen's JsListener (app/LoginJsHandler): its params are parsed off the main thread
 * (parseParams, on prepare), then it is handled on the main thread (handle, on execute).
 */
public abstract class JsBridgeHandler extends InkeWebProtocol {
    /** The page's message as it came ({"action": ..., "data": {...}}). */
    protected final String params;
    protected final JsListener listener;

    public JsBridgeHandler(String params, JsListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public abstract void parseParams();

    public abstract void handle();

    @Override
    public void prepare() {
        parseParams();
    }

    @Override
    public void execute() {
        handle();
    }
}
