/*
 * Drives login over a connection. sendLogin sends the LOGIN command with the default parameters
 * and arms a one-shot timer that fires a TimeoutEvent to the connection. A LOGIN reply resets the
 * backoff and cancels that timer. It then either stores the returned gid on the connection or
 * resends through the backoff, and in both cases fires a LoginResultEvent with the elapsed time. A
 * RELOGIN code on any other command marks the next login as a reload. Shutdown cancels both
 * timers, and the remaining callbacks go to the shared defaults.
 */
package o;

import com.wellara.conn.core.Commands;
import com.wellara.conn.core.ConnLog;
import com.wellara.conn.core.ConnectionDefaults;
import com.wellara.conn.core.ConnectionListener;
import com.wellara.conn.core.ConnectionListenerDefaults;
import com.wellara.conn.core.ResCode;
import com.wellara.conn.core.ServerAddress;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import common.CommonUtils;

public class LoginTask implements ConnectionListener {
    private final ConnectionManager connection;

    private final BackoffThrottle backoff = new BackoffThrottle(400, 1.5f, 2000);
    /**
     * The timeout delay is the login interval from ConnectionDefaults, in milliseconds.
     */
    private final ScheduledRunner scheduler = new ScheduledRunner(ConnectionDefaults.getScheduler(),
            ConnectionDefaults.getLoginInterval(), TimeUnit.MILLISECONDS);

    private volatile boolean loggedIn;
    private volatile long loginStartTime = CommonUtils.elapsedRealtime();
    /**
     * needReload is set by a RELOGIN reply and used up by the next sendLogin.
     */
    private volatile boolean needReload = false;
    private volatile boolean skipResponse = false;

    public LoginTask(ConnectionManager connection) {
        this.connection = connection;
    }

    public void sendLogin() {
        skipResponse = false;
        // The clock restarts at each send, so a reply's cost is measured from the most recent
        // send, including retries.
        loginStartTime = CommonUtils.elapsedRealtime();
        JSONObject params = ConnectionDefaults.getLoginParams();
        // The flag is cleared once added, so only the first login after a RELOGIN carries
        // is_reload.
        if (needReload) {
            addReloadFlag(params);
            needReload = false;
        }
        connection.sendWithBody(Commands.LOGIN, params, new ConnectionManager.SendCallback() {
            @Override
            public void onSuccess() {
                ConnLog.info("Login", "login send success");
            }

            @Override
            public void onFailure(int msgId, Throwable cause) {
                ConnLog.info("Login", "login send failed", cause);
            }
        });
        // The timeout fires unless handleLoginResponse or onShutdown cancels the scheduler first.
        // The event carries 1 and the scheduler's delay.
        scheduler.schedule(() -> {
            TimeoutEvent event = new TimeoutEvent(1, scheduler.getDelayMillis());
            connection.fireUserEvent(event);
        });
    }

    private void addReloadFlag(JSONObject body) {
        try {
            body.put("is_reload", true);
        } catch (JSONException e) {
            // JSONObject.put with a non-null key and a boolean value does not throw, so this catch
            // is wrapped as unchecked.
            throw new RuntimeException("impossible", e);
        }
    }

    @Override
    public void onChannelRead(InkeProtocol msg) {
        if (Commands.LOGIN.equals(msg.cmd)) {
            handleLoginResponse(msg);
        } else if (msg.rescode.equals(ResCode.RELOGIN)) {
            needReload = true;
        }
    }

    private void handleLoginResponse(InkeProtocol response) {
        ConnLog.info("Login", "login response: " + response);

        // While skipResponse is set, one login reply is consumed without touching the backoff, the
        // timer or the events, and the flag is cleared.
        if (skipResponse) {
            skipResponse = false;
            return;
        }

        // Any reply that gets this far resets the backoff and cancels the pending timeout,
        // whatever its result code.
        backoff.reset();
        scheduler.cancel();

        if (ResCode.SUCCESS.equals(response.rescode)) {
            this.loggedIn = true;
            requestGid(response);
        } else {
            ConnLog.error("Login", "login failed, reLogin");
            // A failed result resends through the backoff, and that resend arms a new timeout and
            // restarts the clock.
            retryLogin();
        }

        // For a send at 5000 and a reply at 5230 on the elapsed-time clock, timeSpend is 230.
        long timeSpend = CommonUtils.elapsedRealtime() - loginStartTime;
        // The success flag comes from the result code alone, separately from the SUCCESS
        // check that chose the branch above.
        connection.fireUserEvent(new LoginResultEvent(ResCode.SUCCESS.equals(response.rescode), response.rescode, timeSpend));
    }

    private void retryLogin() {
        backoff.throttledRun(ConnectionDefaults.getScheduler(), this::sendLogin);
    }

    private void requestGid(InkeProtocol response) {
        CommonUtils.parseJson(response.text, (body) -> {
            // optString yields an empty string when "gid" is absent, and that empty value is still
            // passed to setGid.
            String gid = body.optString("gid");
            ConnLog.info("Login", "login result, gid: " + gid + ", retCode: " + body.optInt("retcode"));
            connection.setGid(gid);
        });
    }

    @Override
    public void onChannelInActive() {
        // Losing the channel clears loggedIn but leaves the timers running; only onShutdown also
        // cancels the backoff and the timeout.
        loggedIn = false;
    }

    @Override
    public void onShutdown() {
        loggedIn = false;
        backoff.cancel();
        scheduler.cancel();
    }

    @Override
    public void onChannelActive() {
        ConnectionListenerDefaults.onChannelActive(this);
    }


    @Override
    public void onConnectCanceled(ServerAddress channel, long transTime) {
        ConnectionListenerDefaults.onConnectCanceled(this, channel, transTime);
    }

    @Override
    public void onConnectFailed(Throwable thr, long transTime) {
        ConnectionListenerDefaults.onConnectFailed(this, thr, transTime);
    }

    @Override
    public void onConnectStart() {
        ConnectionListenerDefaults.onConnectStart(this);
    }

    @Override
    public void onConnectSuccess(ServerAddress channel, long transTime) {
        ConnectionListenerDefaults.onConnectSuccess(this, channel, transTime);
    }

    @Override
    public void onExceptionCaught(Throwable cause) {
        ConnectionListenerDefaults.onExceptionCaught(this, cause);
    }

    @Override
    public void onUserEvent(Object event) {
        ConnectionListenerDefaults.onUserEvent(this, event);
    }
}
