/*
 * Turns connection and push-link callbacks into "quality" tracking events sent through Trackers.
 * Most tracking callbacks fill an entity in the same way: host and port come from the cached
 * connected address, conn_state comes from ConnectivityManager, and net scores come from
 * QualityMonitor. The connect-success, handshake, login and heartbeat paths add an RttSample to
 * QualityMonitor before reading the score, so the reported scores already include that sample.
 * onExceptionCaught only stores the throwable, and onChannelInActive later reports it as the break
 * cause. Callbacks that track nothing pass themselves to ListenerDispatch.
 */
package com.wellara.conn.adapter.track;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.wellara.conn.adapter.track.entity.TrackLinkCaBackup;
import com.wellara.conn.adapter.track.entity.TrackLinkCaConnBreak;
import com.wellara.conn.adapter.track.entity.TrackLinkCaConnRtt;
import com.wellara.conn.adapter.track.entity.TrackLinkCaConnect;
import com.wellara.conn.adapter.track.entity.TrackLinkCaHandshake;
import com.wellara.conn.adapter.track.entity.TrackLinkCaLogin;
import com.wellara.conn.adapter.track.entity.TrackLinkCaParseFail;
import com.wellara.conn.adapter.track.entity.TrackLinkCaSubscribe;
import com.wellara.conn.adapter.track.entity.TrackLinkCaUnsubscribe;
import com.wellara.conn.adapter.track.entity.TrackPushLinkAck;
import com.wellara.conn.adapter.track.entity.TrackPushLinkArrive;
import com.wellara.conn.adapter.track.entity.TrackPushLinkSyn;
import com.wellara.conn.core.InkeConnException;
import com.wellara.conn.core.uint.UInt16;
import com.wellara.facade.InKeConnFacade;
import com.quavatro.ingkee.tracker.Trackers;

import java.util.List;

import o.AddressCache;
import o.BackupEvent;
import o.ConnCodes;
import o.ConnEventListener;
import o.HandshakeResult;
import o.HeartbeatEvent;
import o.InboundMessage;
import o.Keyed;
import o.ListenerDispatch;
import o.LocationInfo;
import o.LoginResult;
import o.MsgParseFailure;
import o.ParseErrorEvent;
import o.PushLinkHelper;
import o.QualityMonitor;
import o.QualityScore;
import o.RttSample;
import o.ServerAddress;
import o.SubscribeResult;
import o.TimeoutEvent;

public class TrackCa implements ConnEventListener {
    /**
     * Values written into each entity's stat field. getConnStat also returns "0"/"1", but there
     * "0" means no connected network, so the two fields read in opposite senses.
     */
    public static final String SUCCESS = "0";
    public static final String FAILURE = "1";

    /**
     * Written by onExceptionCaught and read by onChannelInActive, which may run on different
     * threads. It is volatile so the read sees the latest write. It is never cleared, so a break
     * reports the most recent exception seen, or "unknown" if none has been seen yet.
     */
    private volatile Throwable lastCause;
    /**
     * Public and static and assigned outside this class. The heartbeat branch copies it into a
     * local first, so country, province and city all come from one object even if the field is
     * reassigned meanwhile.
     */
    public static LocationInfo mLocationInfo;
    /**
     * Hash of the last connect-failure cause that was reported. It starts at 0 and is shared by
     * all instances because it is static.
     */
    private static volatile int lastCauseId;

    /**
     * Registers push-link callbacks with PushLinkHelper's manager. Each callback joins the task
     * ids with commas, so ["a","b"] becomes "a,b" and an empty list becomes "".
     */
    public TrackCa() {
        PushLinkHelper.getManager().setOnPushAckStatusChangedListener(new PushLinkHelper.PushAckListener() {
            @Override
            public void onPushArrive(long uid, List<String> taskIds) {
                TrackPushLinkArrive data = new TrackPushLinkArrive();
                data.uid = String.valueOf(uid);
                data.taskid = TextUtils.join(",", taskIds);
                Trackers.getInstance().sendTrackData(data, "push_link_arrive", "quality", false);
            }

            @Override
            public void onSendSynResult(long uid, List<String> taskIds, int statusCode, Throwable error) {
                TrackPushLinkSyn data = new TrackPushLinkSyn();
                data.uid = String.valueOf(uid);
                data.taskid = TextUtils.join(",", taskIds);
                data.stat = String.valueOf(statusCode);
                // The error may be null, in which case getCause reports "unknown".
                data.cause = TrackCa.getCause(error);
                Trackers.getInstance().sendTrackData(data, "push_link_syn", "quality", false);
            }

            @Override
            public void onRevAckResult(long uid, List<String> taskIds) {
                TrackPushLinkAck data = new TrackPushLinkAck();
                data.uid = String.valueOf(uid);
                data.taskid = TextUtils.join(",", taskIds);
                Trackers.getInstance().sendTrackData(data, "push_link_ack", "quality", false);
            }
        });
    }

    /**
     * Returns "1" only when an active network exists and reports itself connected. It returns "0"
     * when there is no active network at all as well as when the network is not connected.
     */
    private static String getConnStat() {
        Context context = InKeConnFacade.getContext();
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
            return "0";
        }
        return "1";
    }

    /**
     * Looks up the address cache for the current launcher id, keyed by Keyed.key(). The supplier
     * passed to getOrCreate builds ServerAddress("", 0), so callers never null-check, and in that
     * case they report host "" and port "0".
     */
    private static ServerAddress getConnectedAddress() {
        return (ServerAddress) AddressCache.forLauncher(InKeConnFacade.getInstance().getLauncher().getId())
                .get(item -> ((Keyed) item).key())
                .getOrCreate(() -> new ServerAddress("", 0));
    }

    /**
     * Builds the class name, a dash, then the message. For example, an IOException with message
     * "reset" gives "java.io.IOException-reset". A null message is concatenated as "null", and a
     * null cause gives "unknown".
     */
    public static String getCause(Throwable cause) {
        if (cause == null) {
            return "unknown";
        } else {
            return cause.getClass().getName() + "-" + cause.getMessage();
        }
    }

    /**
     * Hex of the unsigned result code with no padding, e.g. value 255 gives "0xff".
     */
    public static String getCause(UInt16 resultCode) {
        return "0x" + Integer.toHexString(resultCode.getValue());
    }

    /**
     * Overloads let long costs and int ports both become plain decimal strings.
     */
    public static String str(long ms) {
        return String.valueOf(ms);
    }

    public static String str(int ms) {
        return String.valueOf(ms);
    }

    @Override
    public void onConnectSuccess(ServerAddress address, long ms) {
        TrackLinkCaConnect data = new TrackLinkCaConnect();
        data.stat = SUCCESS;
        data.host = address.host;
        data.port = str(address.port);
        data.cost = str(ms);
        data.cause = "";
        data.conn_state = getConnStat();
        // The sample goes in before getScore, so this connect time already counts in the scores
        // sent with it.
        QualityMonitor.getInstance().addSample(new RttSample(ms));
        QualityScore qs = QualityMonitor.getInstance().getScore();
        data.net_status = qs.netStatus();
        data.net_score = String.valueOf(qs.netScore);
        data.stability_score = String.valueOf(qs.stabilityScore);
        data.wait_score = String.valueOf(QualityMonitor.getInstance().getWaitScore());
        Trackers.getInstance().sendTrackData(data, "link_ca_connect", "quality", false);
    }

    @Override
    public void onConnectFailed(Throwable cause, long ms) {
        // Invalid-address and no-network failures are dropped before any entity is built. They
        // also leave lastCauseId untouched, so they do not break a run of identical causes.
        if (cause instanceof InkeConnException.InvalidConnAddressException) {
            return;
        }
        if(cause instanceof InkeConnException.NoNetWorkException){
            return;
        }
        TrackLinkCaConnect data = new TrackLinkCaConnect();
        data.stat = FAILURE;
        // There is no address argument on failure, so host and port are sent blank.
        data.host = "";
        data.port = "";
        data.cost = str(ms);
        data.cause = getCause(cause);
        data.conn_state = getConnStat();
        // Unlike the success path, a failure adds no RttSample; the scores reflect only earlier
        // samples.
        QualityScore qs = QualityMonitor.getInstance().getScore();
        data.net_status = qs.netStatus();
        data.net_score = String.valueOf(qs.netScore);
        data.stability_score = String.valueOf(qs.stabilityScore);
        data.wait_score = String.valueOf(QualityMonitor.getInstance().getWaitScore());
        // Suppresses repeats of the previous reported cause. For the causes A, A, B, A the events
        // sent are A, B, A, because any different cause resets the comparison.
        if (shouldTrackConnectFailed(data.cause)) {
            Trackers.getInstance().sendTrackData(data, "link_ca_connect", "quality", false);
        }
    }

    @Override
    public void onUserEvent(Object event) {
        if (event instanceof HandshakeResult) {
            trackHandshake((HandshakeResult) event);
        } else if (event instanceof LoginResult) {
            trackUaLogin((LoginResult) event);
        } else if (event instanceof MsgParseFailure.Detail) {
            MsgParseFailure.Detail detail = (MsgParseFailure.Detail) event;
            trackMsgParseFail(detail.message, detail.error);
        } else if (event instanceof ParseErrorEvent.Detail) {
            ParseErrorEvent.Detail detail = (ParseErrorEvent.Detail) event;
            trackMsgParseFail(detail.message, detail.error);
        } else if (event instanceof TimeoutEvent) {
            // Timeout types 0, 1 and 2 select handshake, login and subscribe timeouts. Any other
            // value is ignored.
            int type = ((TimeoutEvent) event).type;
            if (type == 0) {
                trackHandshakeTimeout();
            } else if (type == 1) {
                trackUaLoginTimeout();
            } else if (type == 2) {
                trackSubscribeTimeout();
            }
        } else if (event instanceof SubscribeResult) {
            trackSubscribe((SubscribeResult) event);
        } else if (event instanceof HeartbeatEvent) {
            // Every heartbeat feeds the quality monitor, but only a sample of heartbeats is
            // reported.
            QualityMonitor.getInstance().addSample(new RttSample(((HeartbeatEvent) event).rtt));
            // Math.random returns a value in [0,1), so this passes for about 1% of heartbeats.
            if (Math.random() <= 0.01) {
                TrackLinkCaConnRtt data = new TrackLinkCaConnRtt();
                data.rtt = String.valueOf(((HeartbeatEvent) event).rtt);
                LocationInfo location = mLocationInfo;
                if (location != null) {
                    data.coutry = location.country;
                    data.provience = location.province;
                    data.city = location.city;
                }
                QualityScore qs = QualityMonitor.getInstance().getScore();
                data.net_status = qs.netStatus();
                data.net_score = String.valueOf(qs.netScore);
                data.stability_score = String.valueOf(qs.stabilityScore);
                data.wait_score = String.valueOf(QualityMonitor.getInstance().getWaitScore());
                Trackers.getInstance().sendTrackData(data, "link_ca_conn_rtt", "quality", false);
            }
        } else if (event instanceof BackupEvent) {
            BackupEvent backup = (BackupEvent) event;
            TrackLinkCaBackup data = new TrackLinkCaBackup();
            data.cost = String.valueOf(backup.costMs);
            // A successful backup always reports "200" whatever backup.code holds. A failed one
            // reports backup.code unchanged.
            data.code = backup.success ? "200" : backup.code;
            data.conn_state = getConnStat();
            data.msg_count = String.valueOf(backup.msgCount);
            Trackers.getInstance().sendTrackData(data, "link_ca_backup", "quality", false);
        }
    }

    /**
     * Reports a subscribe timeout with a fixed cost of "10000" and cause "timeout". Unlike the
     * handshake and login timeouts, it adds no RttSample and sends no quality scores.
     */
    private void trackSubscribeTimeout() {
        ServerAddress connectedAddress = getConnectedAddress();

        TrackLinkCaSubscribe data = new TrackLinkCaSubscribe();
        data.stat = FAILURE;
        data.host = connectedAddress.host;
        data.port = str(connectedAddress.port);
        data.cost = "10000";
        data.cause = "timeout";
        data.conn_state = getConnStat();
        Trackers.getInstance().sendTrackData(data, "link_ca_subscribe", "quality", false);
    }

    private void trackSubscribe(SubscribeResult result) {
        ServerAddress connectedAddress = getConnectedAddress();
        // The result code picks the event name: SUBSCRIBE_OK gives link_ca_subscribe and any other
        // code gives link_ca_unsubscribe. stat still follows result.success independently, so
        // either event can carry "0" or "1".
        if (result.code == ConnCodes.SUBSCRIBE_OK) {
            TrackLinkCaSubscribe data = new TrackLinkCaSubscribe();
            data.stat = result.success ? SUCCESS : FAILURE;
            data.host = connectedAddress.host;
            data.port = str(connectedAddress.port);
            data.cost = str(result.costMs);
            // A null error gives "unknown", including on successful results.
            data.cause = getCause(result.error);
            data.conn_state = getConnStat();
            Trackers.getInstance().sendTrackData(data, "link_ca_subscribe", "quality", false);
        } else {
            TrackLinkCaUnsubscribe data = new TrackLinkCaUnsubscribe();
            data.stat = result.success ? SUCCESS : FAILURE;
            data.host = connectedAddress.host;
            data.port = str(connectedAddress.port);
            data.cost = str(result.costMs);
            data.cause = getCause(result.error);
            data.conn_state = getConnStat();
            Trackers.getInstance().sendTrackData(data, "link_ca_unsubscribe", "quality", false);
        }
    }

    private void trackHandshake(HandshakeResult result) {
        TrackLinkCaHandshake data = new TrackLinkCaHandshake();
        data.stat = result.success ? SUCCESS : FAILURE;
        ServerAddress connectedAddress = getConnectedAddress();
        data.host = connectedAddress.host;
        data.port = str(connectedAddress.port);
        data.cost = str(result.costMs);
        data.cause = getCause(result.error);
        data.conn_state = getConnStat();
        // The handshake duration is fed to the monitor as an RTT sample before scoring.
        QualityMonitor.getInstance().addSample(new RttSample(result.costMs));
        QualityScore qs = QualityMonitor.getInstance().getScore();
        data.net_status = qs.netStatus();
        data.net_score = String.valueOf(qs.netScore);
        data.stability_score = String.valueOf(qs.stabilityScore);
        data.wait_score = String.valueOf(QualityMonitor.getInstance().getWaitScore());
        Trackers.getInstance().sendTrackData(data, "link_ca_handshake", "quality", false);
    }

    private void trackHandshakeTimeout() {
        TrackLinkCaHandshake data = new TrackLinkCaHandshake();
        data.stat = FAILURE;
        ServerAddress connectedAddress = getConnectedAddress();
        data.host = connectedAddress.host;
        data.port = str(connectedAddress.port);
        data.cost = "10000";
        data.cause = "timeout";
        data.conn_state = getConnStat();
        // A timeout adds a 10000.0 sample, matching the reported cost, so timeouts pull the scores
        // down as long waits before they are read.
        QualityMonitor.getInstance().addSample(new RttSample(10000.0));
        QualityScore qs = QualityMonitor.getInstance().getScore();
        data.net_status = qs.netStatus();
        data.net_score = String.valueOf(qs.netScore);
        data.stability_score = String.valueOf(qs.stabilityScore);
        data.wait_score = String.valueOf(QualityMonitor.getInstance().getWaitScore());
        Trackers.getInstance().sendTrackData(data, "link_ca_handshake", "quality", false);
    }

    /**
     * Mirrors trackHandshake for login results; the parameter named observer holds the
     * LoginResult.
     */
    private void trackUaLogin(LoginResult observer) {
        TrackLinkCaLogin data = new TrackLinkCaLogin();
        data.stat = observer.success ? SUCCESS : FAILURE;
        ServerAddress connectedAddress = getConnectedAddress();
        data.host = connectedAddress.host;
        data.port = str(connectedAddress.port);
        data.cost = str(observer.costMs);
        data.cause = getCause(observer.error);
        data.conn_state = getConnStat();
        QualityMonitor.getInstance().addSample(new RttSample(observer.costMs));
        QualityScore qs = QualityMonitor.getInstance().getScore();
        data.net_status = qs.netStatus();
        data.net_score = String.valueOf(qs.netScore);
        data.stability_score = String.valueOf(qs.stabilityScore);
        data.wait_score = String.valueOf(QualityMonitor.getInstance().getWaitScore());
        Trackers.getInstance().sendTrackData(data, "link_ca_login", "quality", false);
    }

    private void trackUaLoginTimeout() {
        TrackLinkCaLogin data = new TrackLinkCaLogin();
        data.stat = FAILURE;
        ServerAddress connectedAddress = getConnectedAddress();
        data.host = connectedAddress.host;
        data.port = str(connectedAddress.port);
        data.cost = "10000";
        data.cause = "timeout";
        data.conn_state = getConnStat();
        QualityMonitor.getInstance().addSample(new RttSample(10000.0));
        QualityScore qs = QualityMonitor.getInstance().getScore();
        data.net_status = qs.netStatus();
        data.net_score = String.valueOf(qs.netScore);
        data.stability_score = String.valueOf(qs.stabilityScore);
        data.wait_score = String.valueOf(QualityMonitor.getInstance().getWaitScore());
        Trackers.getInstance().sendTrackData(data, "link_ca_login", "quality", false);
    }

    /**
     * Copies the header fields of the message that failed to parse, each read through getValue()
     * and turned into a decimal string. The message is dereferenced directly, so the event must
     * carry one.
     */
    private void trackMsgParseFail(InboundMessage message, Throwable cause) {
        TrackLinkCaParseFail data = new TrackLinkCaParseFail();
        ServerAddress connectedAddress = getConnectedAddress();
        data.host = connectedAddress.host;
        data.port = str(connectedAddress.port);
        data.cmd = str(message.cmd.getValue());
        data.seq = str(message.seq.getValue());
        data.version = str(message.version.getValue());
        data.rescode = str(message.rescode.getValue());
        data.body_len = str(message.bodyLen.getValue());
        data.cause = getCause(cause);
        data.conn_state = getConnStat();
        QualityScore qs = QualityMonitor.getInstance().getScore();
        data.net_status = qs.netStatus();
        data.net_score = String.valueOf(qs.netScore);
        data.stability_score = String.valueOf(qs.stabilityScore);
        data.wait_score = String.valueOf(QualityMonitor.getInstance().getWaitScore());
        Trackers.getInstance().sendTrackData(data, "link_ca_parse_fail", "quality", false);
    }

    @Override
    public void onExceptionCaught(Throwable throwable) {
        // Stores the throwable only; nothing is sent until the channel goes inactive.
        lastCause = throwable;
    }

    @Override
    public void onChannelInActive() {
        // The address is read at break time, so it is whatever the cache holds when the channel
        // drops.
        ServerAddress connectedAddress = getConnectedAddress();
        TrackLinkCaConnBreak data = new TrackLinkCaConnBreak();
        data.host = connectedAddress.host;
        data.port = str(connectedAddress.port);
        data.conn = "ca";
        // Uses the most recent onExceptionCaught value, which this method does not reset.
        data.cause = getCause(lastCause);
        data.conn_state = getConnStat();
        QualityScore qs = QualityMonitor.getInstance().getScore();
        data.net_status = qs.netStatus();
        data.net_score = String.valueOf(qs.netScore);
        data.stability_score = String.valueOf(qs.stabilityScore);
        data.wait_score = String.valueOf(QualityMonitor.getInstance().getWaitScore());
        Trackers.getInstance().sendTrackData(data, "link_ca_conn_break", "quality", false);
    }

    @Override
    public void onChannelActive() {
        // Callbacks that track nothing pass this instance, plus any arguments, to
        // ListenerDispatch.
        ListenerDispatch.dispatchChannelActive(this);
    }

    @Override
    public void onChannelRead(InboundMessage message) {
        ListenerDispatch.dispatchChannelRead(this, message);
    }

    @Override
    public void onConnectCanceled(ServerAddress address, long costMs) {
        ListenerDispatch.dispatchConnectCanceled(this, address, costMs);
    }

    @Override
    public void onConnectStart() {
        ListenerDispatch.dispatchConnectStart(this);
    }

    @Override
    public void onShutdown() {
        ListenerDispatch.dispatchShutdown(this);
    }

    // Skips reporting when the failure cause is the same as the last reported one.
    static boolean shouldTrackConnectFailed(String cause) {
        // Only the String.hashCode of the cause is kept and compared, so equal cause strings
        // always count as the same. The check and the update are two separate steps on a static
        // field shared by all instances.
        int id = cause.hashCode();
        if (id == lastCauseId) {
            return false;
        } else {
            lastCauseId = id;
            return true;
        }
    }
}
