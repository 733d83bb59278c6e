package o;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the login command, handles its response and retries on failure. Connection callbacks other
 * than inactive and shutdown are passed straight to ListenerDispatcher.
 */
public class LoginTask implements ConnectionListener {
    private final Connection connection;

    private final BackoffThrottle backoff = new BackoffThrottle(400, 1.5f, 2000);
    private final ScheduledRunner scheduler = new ScheduledRunner(Config.getRetryDelay(),
            Config.getLoginInterval(), TimeUnit.MILLISECONDS);

    private volatile boolean loggedIn;
    private volatile long loginStartTime = Net.now();
    private volatile boolean needReload = false;
    private volatile boolean skipResponse = false;

    public LoginTask(Connection connection) {
        this.connection = connection;
    }

    public void sendLogin() {
        // Cleared on each send so the response to this attempt is handled. While the flag is set,
        // handleLoginResponse drops one response and clears it.
        skipResponse = false;
        loginStartTime = Net.now();
        JSONObject params = Config.getLoginParams();
        // A RELOGIN code on any non-login packet marks the next login as a reload. Exactly one
        // send consumes the flag.
        if (needReload) {
            addReloadFlag(params);
            needReload = false;
        }
        connection.send(Commands.LOGIN, params, new Connection.SendCallback() {
            @Override
            public void onSuccess() {
                Logger.info("Login", "login send success");
            }

            @Override
            public void onFailure(int msgId, Throwable cause) {
                Logger.info("Login", "login send failed", cause);
            }
        });
        // Until a handled login response or shutdown stops the scheduler, it keeps dispatching
        // TimeoutEvent with the elapsed time.
        scheduler.start(() -> {
            TimeoutEvent event = new TimeoutEvent(1, scheduler.getElapsed());
            connection.dispatch(event);
        });
    }

    private void addReloadFlag(JSONObject body) {
        try {
            body.put("is_reload", true);
        } catch (JSONException e) {
            // A literal key with a boolean value cannot make put fail, so the checked exception is
            // rethrown unchecked.
            throw new RuntimeException("impossible", e);
        }
    }

    @Override
    public void onChannelRead(Packet msg) {
        if (Commands.LOGIN.equals(msg.command)) {
            handleLoginResponse(msg);
        } else if (msg.code.equals(ResultCodes.RELOGIN)) {
            needReload = true;
        }
    }

    private void handleLoginResponse(Packet response) {
        Logger.info("Login", "login response: " + response);

        if (skipResponse) {
            skipResponse = false;
            return;
        }

        // Runs for every handled response, success or failure, so no timeout events follow a
        // response.
        backoff.reset();
        scheduler.stop();

        if (Net.isSuccess(response)) {
            this.loggedIn = true;
            requestGid(response);
        } else {
            Logger.error("Login", "login failed, reLogin");
            retryLogin();
        }

        // Measured from the latest sendLogin, so a retried login reports only the last attempt's
        // time.
        long timeSpend = Net.now() - loginStartTime;
        // The success flag comes from the result code alone, separately from the Net.isSuccess
        // check that chose the branch above.
        connection.dispatch(new LoginResultEvent(ResultCodes.SUCCESS.equals(response.code), response.code, timeSpend));
    }

    private void retryLogin() {
        backoff.schedule(Config.getRetryDelay(), this::sendLogin);
    }

    private void requestGid(Packet response) {
        Net.parseBody(response.body, (body) -> {
            String gid = body.optString("gid");
            Logger.info("Login", "login result, gid: " + gid + ", retCode: " + body.optInt("retcode"));
            connection.setGid(gid);
        });
    }

    @Override
    public void onChannelInActive() {
        // Only clears the flag; no retry starts here.
        loggedIn = false;
    }

    @Override
    public void onShutdown() {
        // Cancels any pending retry and timeout reporting so nothing is sent after shutdown.
        loggedIn = false;
        backoff.cancel();
        scheduler.stop();
    }

    @Override
    public void onChannelActive() {
        ListenerDispatcher.fireActive(this);
    }


    @Override
    public void onConnectCanceled(Channel channel, long transTime) {
        ListenerDispatcher.fireCanceled(this, channel, transTime);
    }

    @Override
    public void onConnectFailed(Throwable thr, long transTime) {
        ListenerDispatcher.fireFailed(this, thr, transTime);
    }

    @Override
    public void onConnectStart() {
        ListenerDispatcher.fireStart(this);
    }

    @Override
    public void onConnectSuccess(Channel channel, long transTime) {
        ListenerDispatcher.fireSuccess(this, channel, transTime);
    }

    @Override
    public void onExceptionCaught(Throwable cause) {
        ListenerDispatcher.fireException(this, cause);
    }

    @Override
    public void onUserEvent(Object event) {
        ListenerDispatcher.fireUserEvent(this, event);
    }
}
