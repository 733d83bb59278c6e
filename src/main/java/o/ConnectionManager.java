/*
 * Builds and drives one client connection on a shared Netty event loop. connect() assembles a
 * Bootstrap whose pipeline comes from initPipeline, then hands it to the current ConnectStrategy,
 * which owns the live Channel that hasChannel, isConnecting and send read. Channel events reach
 * the registered listeners through the handle and dispatch methods, and most listener calls are
 * wrapped in runSafely so a throwing listener is logged and turned into handleException. Outgoing
 * requests are built by createRequest and buildBody and written by send, which reports each
 * outcome to a SendCallback. A shutdown flag guarded by the instance lock turns those event
 * methods into no-ops once shutdown() has run.
 */
package o;

import android.text.TextUtils;

import com.wellara.conn.core.Commands;
import com.wellara.conn.core.ConnLog;
import com.wellara.conn.core.ConnectStrategy;
import com.wellara.conn.core.ConnectionConfig;
import com.wellara.conn.core.ConnectionDefaults;
import com.wellara.conn.core.ConnectionListener;
import com.wellara.conn.core.ConnectionListenerDefaults;
import com.wellara.conn.core.IdleTimeoutListener;
import com.wellara.conn.core.InkeConnException;
import com.wellara.conn.core.ResponseDecoder;
import com.wellara.conn.core.ServerAddress;
import com.wellara.conn.core.uint.UInt16;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.timeout.ReadTimeoutHandler;
import io.netty.handler.timeout.WriteTimeoutHandler;
import io.netty.util.concurrent.Future;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.HeartbeatListener;
import app.PacketEncoder;
import common.CommonUtils;
import common.InboundMessageHandler;

public class ConnectionManager {

    /**
     * One single-thread group is shared by every instance, so the socket I/O of all connections
     * runs on that one thread.
     */
    private static final EventLoopGroup EVENT_LOOP_GROUP = new NioEventLoopGroup(1);

    private final ConnectionConfig config;
    /**
     * This same UInt16 object becomes the seq of every request built by createRequest; nothing
     * here changes it between requests.
     */
    private final UInt16 sequence;
    /**
     * Set only by onConnected and not cleared when the channel goes inactive, so it holds the last
     * address reported as connected.
     */
    private volatile ServerAddress channelHandle;

    private volatile ObservableSlot reconnectPolicy;
    /**
     * Created with 2000 as its argument; here it is only exposed through getRecentIds.
     */
    private final RecentIdSet recentIds = new RecentIdSet(2000);

    protected final LoginTask loginTask = new LoginTask(this);

    /**
     * Starts empty and is reset to empty on channel inactive; matchesGid treats an empty value as
     * matching any gid, and buildBody adds gid fields only when it is non-empty.
     */
    private volatile String gid = "";
    /**
     * Read and written only inside synchronized (this), so each read sees the latest write.
     */
    private boolean shutdown = false;
    private volatile ConnectStrategy connectionHolder = new ParallelConnectStrategy();
    /**
     * Copy-on-write so a listener can add or remove listeners while an event is being delivered
     * without a ConcurrentModificationException; a delivery in progress keeps using the old
     * snapshot.
     */
    private final List<ConnectionListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Registration order is notification order: heartbeat, watchdog, the dispatching listener,
     * then idle timeout. The reconnect policy is installed last, and setReconnectPolicy calls its
     * init with this manager.
     */
    protected ConnectionManager(ConnectionConfig config, UInt16 sequence) {
        this.config = config;
        this.sequence = sequence;

        addListener(new HeartbeatListener(this,
                ConnectionDefaults.getHeartbeatInterval(),
                ProtocolCmd.PING));
        addListener(new ConnectionWatchdog(this));
        // Besides sending reads to MessageDispatcher with matchesGid as the filter, this listener
        // hands every other callback to ConnectionListenerDefaults.
        addListener(new ConnectionListener() {
            @Override
            public void onChannelRead(InkeProtocol request) {
                MessageDispatcher.getInstance()
                        .dispatch(request, ConnectionManager.this::matchesGid);
            }

            @Override
            public void onChannelActive() {
                ConnectionListenerDefaults.onChannelActive(this);
            }

            @Override
            public void onChannelInActive() {
                ConnectionListenerDefaults.onChannelInActive(this);
            }

            @Override
            public void onExceptionCaught(Throwable cause) {
                ConnectionListenerDefaults.onExceptionCaught(this, cause);
            }

            @Override
            public void onUserEvent(Object event) {
                ConnectionListenerDefaults.onUserEvent(this, event);
            }

            @Override
            public void onConnectFailed(Throwable cause, long elapseMs) {
                ConnectionListenerDefaults.onConnectFailed(this, cause, elapseMs);
            }

            @Override
            public void onConnectStart() {
                ConnectionListenerDefaults.onConnectStart(this);
            }

            @Override
            public void onConnectSuccess(ServerAddress handle, long elapseMs) {
                ConnectionListenerDefaults.onConnectSuccess(this, handle, elapseMs);
            }

            @Override
            public void onConnectCanceled(ServerAddress handle, long elapseMs) {
                ConnectionListenerDefaults.onConnectCanceled(this, handle, elapseMs);
            }

            @Override
            public void onShutdown() {
                ConnectionListenerDefaults.onShutdown(this);
            }
        });

        addListener(new IdleTimeoutListener(this));
        // reconnect() forwards each accepted reason to this policy's onEvent.
        setReconnectPolicy(new ThrottledChannelListener(400, 1.5f, 2000));
    }


    public ConnectionConfig getConfig() {
        return config;
    }

    public RecentIdSet getRecentIds() {
        return recentIds;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getGid() {
        return this.gid;
    }

    public boolean matchesGid(JSONObject request) {
        String requestGid = request.optString("gid"); // 不存在也当做相同
        String currentGid = getGid();
        // Example: request gid "" or current gid "" gives true, "a" with "a" gives true, "a" with
        // "b" gives false.
        return TextUtils.isEmpty(requestGid)
                || TextUtils.isEmpty(currentGid)
                || TextUtils.equals(requestGid, currentGid);
    }

    public void setConnectionHolder(ConnectStrategy connectionHolder) {
        this.connectionHolder = connectionHolder;
    }

    /**
     * The field is assigned before init runs, so the policy's init already sees itself as this
     * manager's policy.
     */
    public void setReconnectPolicy(ObservableSlot policy) {
        this.reconnectPolicy = policy;
        policy.init(this);
    }

    public ServerAddress newChannelHandle() {
        return ConnectionDefaults.createChannelHandle();
    }

    public ServerAddress getChannelHandle() {
        return channelHandle;
    }

    /**
     * 向服务器发送直播ID
     */
    public void sendLiveId(String liveId, final SendCallback callback) {
        // The header from createRequest already holds long-uid, so liveid is merged into it; if
        // that JSON cannot be parsed, the error is logged and the request goes out with its header
        // unchanged.
        InkeProtocol request = createRequest(Commands.LIVE_ID);

        try {
            JSONObject extra;
            String reqExtra = request.headerInJson;
            if (TextUtils.isEmpty(reqExtra)) {
                extra = new JSONObject();
            } else {
                extra = new JSONObject(reqExtra);
            }
            extra.put("liveid", liveId);
            request.headerInJson = extra.toString();
        } catch (Exception e) {
            ConnLog.error("Connection", "添加liveid发生异常", e);
        }
        send(request, callback);
    }

    public boolean hasChannel() {
        return connectionHolder.getChannel() != null;
    }


    public boolean isShutdown() {
        synchronized (this) {
            return shutdown;
        }
    }

    public void shutdown() {
        // The flag is set under the lock before the close begins, so isShutdown() never reports
        // false after the close has begun. The close runs outside it: a connect holds the
        // strategy's lock while it asks isShutdown().
        synchronized (this) {
            shutdown = true;
        }
        connectionHolder.cancel();
        // Listeners receive onShutdown and the list is then cleared, so later events reach none of
        // them.
        onShutdownComplete();
    }

    /**
     * Ignored while shut down or while an attempt is running; otherwise the current attempt or
     * channel is cancelled first and only then is the reason passed to the reconnect policy. Being
     * final, subclasses cannot skip these guards.
     */
    public final void reconnect(String reason) {
        if (!isShutdown() && !isConnecting()) {
            ConnLog.info("Connection", "reconnect, reason: " + reason);
            connectionHolder.cancel();
            reconnectPolicy.onEvent(reason);
        }
    }

    public boolean isConnecting() {
        return connectionHolder.isConnecting();
    }


    /**
     * Returns early after shutdown or while a channel exists or a connect is running, so a second
     * call during an attempt does not open another socket.
     */
    public void connect(String reason) {
        if (isShutdown()) {
            ConnLog.warn("Connection", "has shutdown, should not connect");
            return;
        }
        if (hasChannel() || isConnecting()) {
            ConnLog.warn("Connection", getClass().getSimpleName()
                    + " channel Active or isConnecting, no need to build new connection"
            );
            return;
        }

        ConnLog.debug("Connection", "connect, reason: " + reason);

        Bootstrap bootstrap = new Bootstrap();
        bootstrap.group(EVENT_LOOP_GROUP);
        bootstrap.option(ChannelOption.SO_KEEPALIVE, Boolean.TRUE);
        bootstrap.option(ChannelOption.TCP_NODELAY, Boolean.TRUE);
        // The connect timeout comes from ConnectionDefaults rather than being fixed here.
        bootstrap.option(ChannelOption.CONNECT_TIMEOUT_MILLIS, ConnectionDefaults.getConnectTimeoutMillis());
        bootstrap.channel(NioSocketChannel.class);
        bootstrap.handler(new ChannelInitializer() {
            @Override
            public void initChannel(Channel channel) throws Exception {
                // The cast holds because the bootstrap's channel class is NioSocketChannel.
                initSocketChannel((SocketChannel) channel);
            }

            protected void initSocketChannel(SocketChannel ch) {
                ChannelPipeline pipeline = ch.pipeline(); //获取包装好的handler链
                ConnectionManager.this.initPipeline(pipeline);
            }
        });
        // The strategy receives this manager; per the note in shutdown(), it holds its own lock
        // while it asks isShutdown().
        connectionHolder.connect(bootstrap, this);
    }

    /**
     * Handlers go in with addLast, so subclass hooks land between the encoder and the decoder, and
     * between the decoder and the state handler. Writes idle for 5 seconds trip the write timeout.
     * The method is final so this order stays fixed.
     */
    protected final void initPipeline(ChannelPipeline pipeline) {
        pipeline.addLast("inke-write-timeout", new WriteTimeoutHandler(5, TimeUnit.SECONDS));
        pipeline.addLast("inke-Encoder", new PacketEncoder());
        afterEncoder(pipeline);
        pipeline.addLast("inke-Decoder", new ResponseDecoder());
        afterDecoder(pipeline);
        pipeline.addLast("inke-watch-conn-state", createStateHandler());
        pipeline.addLast("inke-read-timeout", new ReadTimeoutHandler(ConnectionDefaults.getReadTimeoutSeconds(), TimeUnit.SECONDS));
    }

    protected void afterEncoder(ChannelPipeline pipeline) {

    }

    protected void afterDecoder(ChannelPipeline pipeline) {

    }

    public void addListener(ConnectionListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ConnectionListener listener) {
        listeners.remove(listener);
    }


    /**
     * After this runs the listener list is empty, so listeners get onShutdown once per call and no
     * later callbacks.
     */
    protected void onShutdownComplete() {
        synchronized (this) {
            ConnLog.info("Connection", "shutdown: " + shutdown);
        }
        CommonUtils.forEach(listeners, ConnectionListener::onShutdown);
        this.listeners.clear();
    }


    public void notifyConnectStart() {
        CommonUtils.forEach(listeners, ConnectionListener::onConnectStart);
    }

    public void onConnected(ServerAddress handle, long elapseMs) {
        // The handle is stored before listeners are told, so a listener calling getChannelHandle
        // sees the new address.
        this.channelHandle = handle;
        CommonUtils.forEach(listeners, listener -> listener.onConnectSuccess(handle, elapseMs));
    }

    public void onConnectCanceled(ServerAddress handle, long elapseMs) {
        CommonUtils.forEach(listeners, listener -> listener.onConnectCanceled(handle, elapseMs));
    }

    public void onConnectFailed(Throwable cause, long elapseMs) {
        CommonUtils.forEach(listeners, listener -> listener.onConnectFailed(cause, elapseMs));
        // reconnect does nothing if the manager is shut down or the strategy still reports
        // connecting.
        reconnect("connect failed");
    }

    public void handleChannelActive(ChannelHandlerContext ctx) {
        if (isShutdown()) {
            return;
        }
        CommonUtils.forEach(listeners, l -> runSafely(l::onChannelActive));
    }

    public void handleChannelInactive() {
        if (isShutdown()) {
            return;
        }
        synchronized (this) {
            // Clearing gid makes matchesGid accept any gid and stops buildBody adding gid and
            // clientId until a new gid is set.
            setGid("");
        }
        CommonUtils.forEach(listeners, l -> runSafely(l::onChannelInActive));
    }

    public void handleException(Throwable cause) {
        if (isShutdown()) {
            return;
        }
        // Calls listeners directly, not through runSafely: runSafely itself calls handleException,
        // so wrapping here would recurse whenever onExceptionCaught throws.
        CommonUtils.forEach(listeners, l -> l.onExceptionCaught(cause));
    }

    public void fireUserEvent(Object event) {
        dispatchUserEvent(event);
    }

    protected void dispatchUserEvent(Object event) {
        if (isShutdown()) {
            return;
        }
        CommonUtils.forEach(listeners, l -> runSafely(() -> l.onUserEvent(event)));
    }

    public void handleRead(InkeProtocol request) {
        if (isShutdown()) {
            return;
        }
        CommonUtils.forEach(listeners, l -> runSafely(() -> l.onChannelRead(request)));
    }

    /**
     * Only Exception is caught; an Error thrown by a listener still propagates.
     */
    private void runSafely(Runnable action) {
        try {
            action.run();
        } catch (Exception e) {
            ConnLog.error("Connection", "exception caught", e);
            handleException(e);
        }
    }


    private ChannelInboundHandlerAdapter createStateHandler() {
        return new InboundMessageHandler(this);
    }


    public InkeProtocol createRequest(UInt16 command) {
        InkeProtocol request = new InkeProtocol();

        request.seq = sequence;

        request.cmd = command;

        JSONObject extra = new JSONObject();
        try {
            extra.put("long-uid", config.uid);
        } catch (JSONException e) {
            // impossible
            throw new RuntimeException("impossible", e);
        }
        request.headerInJson = extra.toString();
        return request;
    }

    public Future<Void> sendWithBody(UInt16 command, JSONObject bodyBuff, SendCallback callback) {
        String body = buildBody(bodyBuff);
        InkeProtocol request = createRequest(command);
        request.text = body;
        return send(request, callback);
    }

    /**
     * Failure codes: -1 no channel, -3 channel not writable, -2 write failed or writeAndFlush
     * threw. Null is returned in all three immediate cases. A cancelled write calls neither
     * callback method, and the listener runs when the write future completes.
     */
    public Future<Void> send(InkeProtocol request, SendCallback callback) {
        Channel channel = connectionHolder.getChannel();
        if (channel == null) {
            callback.onFailure(-1, new InkeConnException("connect is not alive"));
            return null;
        }
        if (!channel.isWritable()) {
            callback.onFailure(-3, new InkeConnException("connection is not isWritable"));
            return null;
        }


        Future<Void> future = null;
        try {
            future = channel.writeAndFlush(request)
                    .addListener(future1 -> {
                        if (future1.isCancelled()) {
                            return;
                        }
                        if (future1.isSuccess()) {
                            callback.onSuccess();
                        } else {
                            callback.onFailure(-2, future1.cause());
                        }
                    });
        } catch (Exception e) {
            callback.onFailure(-2, e);
        }
        return future;
    }


    /**
     * 将请求头中的uid box 添加到请求体中
     */
    public String buildBody(JSONObject requestBody) {
        try {
            if ((requestBody != null) && !TextUtils.isEmpty(gid)) {
                requestBody.put("gid", gid); //添加gid
                requestBody.put("clientId", CommonUtils.getSessionId(config.uid)); //添加clientId
            }

            JSONObject buffer = new JSONObject();
            buffer.put("uid", config.uid);
            buffer.put("bus_buf", requestBody);

            return buffer.toString();
        } catch (JSONException e) {
            // impossible
            throw new RuntimeException("impossible", e);
        }
    }

    /**
     * Array bodies are wrapped the same way but never receive gid or clientId.
     */
    public String buildBody(JSONArray requestBody) {
        try {
            JSONObject buffer = new JSONObject();
            buffer.put("uid", config.uid);
            buffer.put("bus_buf", requestBody);
            return buffer.toString();
        } catch (JSONException e) {
            // impossible
            throw new RuntimeException("impossible", e);
        }
    }

    /**
     * onFailure receives the codes -1, -2 or -3 described on send.
     */
    public interface SendCallback {

        void onSuccess();

        void onFailure(int code, Throwable cause);
    }


}
