package o;

import java.util.Map;

import app.UpdateProxy;

/** The update check: asks the server (get or post) and hands the answer to the proxy. DataRequestHandler is the app's. */
public interface RequestHandler {

    void init();

    void execute(boolean isGet, String url, Map<String, Object> params, UpdateProxy proxy);

    void release();
}
