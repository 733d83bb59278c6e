/*
 * Polls an HTTP endpoint as a fallback for a session after its connection goes inactive.
 * delaySubscribe cancels any running cycle and schedules doBackup after three seconds on one
 * scheduler thread shared by all instances. Each round encodes a backup-type packet, registers it,
 * posts it, and decodes every packet in the reply. Packets already in the shared recent-id set are
 * dropped, the rest go to the message dispatcher, and a BackupResult is then dispatched to the
 * connection. Rounds reschedule themselves every three seconds while active stays set;
 * cancelSubscribe, shutdown or a matching active non-default subscribe event clears it.
 */
package o;

import android.os.SystemClock;
import android.text.TextUtils;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.util.ReferenceCountUtil;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class HttpBackupTask implements ConnectionListener {
    /**
     * This is static and single-threaded, so the rounds of every instance run one at a time on the
     * one thread named "HttpBackup".
     */
    private final static ScheduledExecutorService SCHEDULER = Executors.newSingleThreadScheduledExecutor(
            (runnable) -> new Thread(runnable, "HttpBackup"));

    private final Connection connection;
    private final Session session;

    private final PacketDecoder decoder;
    private final PacketPreprocessor preprocessor;
    private final DuplicateMessageHandler duplicateHandler;
    private final OutboundMessageIdHandler outboundIds;
    private final PacketEncoder encoder;

    /**
     * pendingTask holds the delayed start made by delaySubscribe, and retryTask holds the latest
     * round that was scheduled. cancelSubscribe cancels both.
     */
    private volatile Future<?> pendingTask;
    private volatile Future<?> retryTask = null;
    /**
     * active is volatile because listener callbacks write it on their own threads while the
     * scheduler thread reads it.
     */
    private volatile boolean active = false;

    public HttpBackupTask(Connection connection, Session session) {
        this.connection = connection;
        this.session = session;
        // The duplicate handler and the outbound id handler are both built over the connection's
        // one RecentIdSet, so they work from the same recent ids.
        RecentIdSet recentIds = connection.getRecentIds();

        this.decoder = new PacketDecoder();
        this.preprocessor = new PacketPreprocessor(connection);
        this.duplicateHandler = new DuplicateMessageHandler(recentIds);
        this.outboundIds = new OutboundMessageIdHandler(recentIds);
        this.encoder = new PacketEncoder();
    }

    @Override
    public void onChannelActive() {
        ListenerDispatcher.fireActive(this);
    }

    @Override
    public void onChannelInActive() {
        // Losing the channel starts the HTTP fallback, which first waits three seconds.
        delaySubscribe();
    }

    @Override
    public void onChannelRead(Packet msg) {
        ListenerDispatcher.fireRead(this, msg);
    }

    @Override
    public void onUserEvent(Object event) {
        if (!(event instanceof SubscribeEvent)) {
            return;
        }
        SubscribeEvent c = (SubscribeEvent) event;
        // Events whose subscribe id differs from this session's id are ignored.
        if (!TextUtils.equals(c.subscribeId, session.getId())) {
            // 不是本session
            return;
        }
        // Only an active subscribe of a non-default type for this session stops polling. For
        // example, an event with TYPE_DEFAULT and active true returns here and polling continues.
        if (c.type == Session.TYPE_DEFAULT || !c.active) {
            return;
        }
        cancelSubscribe();
    }

    @Override
    public void onShutdown() {
        cancelSubscribe();
    }

    public void cancelSubscribe() {
        Logger.info("HttpBackup", "cancelSubscribe, subscribeID = " + session.getId());
        // active is cleared before the futures are cancelled. A round that is mid-post then drops
        // its reply and skips the reschedule in its finally block.
        active = false;
        Net.cancel(pendingTask);
        Net.cancel(retryTask);
    }

    public void delaySubscribe() {
        Logger.info("HttpBackup", "delaySubscribe, subscribeID = " + session.getId());
        // Cancelling first means a repeated inactive callback replaces the earlier cycle instead
        // of starting a second one.
        cancelSubscribe();
        pendingTask = SCHEDULER.schedule(() -> {
            // active becomes true only when the delayed task actually runs, so a cancel during the
            // three-second wait leaves it false.
            active = true;
            doBackup();
        }, 3, TimeUnit.SECONDS);
    }

    private void doBackup() {
        final String subscribeID = session.getId();
        if (!active) {
            Logger.debug("HttpBackup", "is cancel, subscribeID = " + subscribeID);
            return;
        }
        if (connection.isShutdown()) {
            Logger.debug("HttpBackup", "conn hasShutdown, subscribeID = " + subscribeID);
            return;
        }
        if (!Net.isNetworkAvailable()) {
            Logger.debug("HttpBackup", "no network, subscribeID = " + subscribeID);
            // The no-network and empty-URI paths schedule their own retry and return before the
            // try block, so the reschedule in finally is not reached twice.
            retryTask = SCHEDULER.schedule(this::doBackup, 3, TimeUnit.SECONDS);
            return;
        }

        String backupUri = BackupConfig.getSingleBackupUri();
        if (TextUtils.isEmpty(backupUri)) {
            Logger.error("HttpBackup", "single_backup_uri is empty, subscribeID = " + subscribeID);
            retryTask = SCHEDULER.schedule(this::doBackup, 3, TimeUnit.SECONDS);
            return;
        }

        Logger.debug("HttpBackup", String.format(Locale.US,
                "HttpBackup -> single_backup_uri = %s, subscribeID = %s", backupUri, subscribeID));

        long httpStart = 0L;// 请求开始
        try {
            byte[] request = encodeRequest();
            httpStart = SystemClock.elapsedRealtime();
            byte[] response = HttpClient.post(backupUri, request);
            long httpEnd = SystemClock.elapsedRealtime();// 请求结束
            // A null body, or a cancel that happened during the post, returns without dispatching
            // any BackupResult; the finally block still runs.
            if (response == null || !active) {
                return;
            }
            // successCount is the number of packets decoded, duplicates included, or 0 if decoding
            // threw.
            int successCount = parseResponse(response);
            // The cost is the post duration in milliseconds: a start at 1000 and an end at 1350
            // report 350.
            connection.dispatch(new BackupResult(true, successCount, "", (httpEnd - httpStart)));
        } catch (Exception e) {
            connection.dispatch(new BackupResult(false, 0, e.getMessage(), SystemClock.elapsedRealtime() - httpStart));
            Logger.error("HttpBackup", String.format(Locale.US, "http 备份失败 error = %s, subscribeID = %s",
                    e.getMessage(), subscribeID));
        } finally {
            // Runs after success, failure and the early return. Polling continues until a round
            // finds active cleared or the connection shut down; a cancel during the post stops it
            // here, so a later delaySubscribe leaves only its own loop running.
            if (active) retryTask = SCHEDULER.schedule(this::doBackup, 3, TimeUnit.SECONDS);
        }
    }

    /**
     * Builds a backup-type packet for this session and registers it with the outbound id handler
     * before encoding. It returns the encoded buffer's backing array as the request body.
     */
    private byte[] encodeRequest() {
        Packet packet = session.buildPacket(connection, Session.TYPE_BACKUP, session.getId());
        this.outboundIds.register(packet);
        ByteBuf buf = this.encoder.encode(packet);
        return buf.array();
    }

    private int parseResponse(byte[] out) {
        String subscribeID = session.getId();
        Logger.debug("HttpBackup", String.format(Locale.US, "success = %d, subscribeID = %s", out.length, subscribeID));
        try {
            // Each packet that is not a duplicate is dispatched with a filter that accepts every
            // message type.
            return decodeAll(out, (msg) -> {
                MessageDispatcher dispatcher = MessageDispatcher.getInstance();
                dispatcher.dispatch(msg, messageType -> true);
            });
        } catch (Exception e) {
            // A decode failure is only logged and counts as 0, and the caller still dispatches a
            // successful BackupResult.
            Logger.info("HttpBackup", "解析回执消息失败, subscribeID = " + subscribeID, e);
        }
        return 0;
    }

    private int decodeAll(byte[] out, Consumer<Packet> consumer) throws Exception {
        // The reply bytes are wrapped rather than copied. Decoding continues until the decoder
        // returns null, and the buffer is released in finally even when decode throws.
        ByteBuf in = Unpooled.wrappedBuffer(out);
        int count = 0;
        try {
            for (; ; ) {
                Packet msg = decoder.decode(null, in);
                if (msg == null) {
                    break;
                }
                count++;
                // Preprocessing runs before the duplicate check, so duplicates are counted and
                // preprocessed but never reach the consumer.
                preprocessor.process(msg);
                if (duplicateHandler.isDuplicate(msg)) {
                    continue;
                }
                Logger.debug("HttpBackup", String.format("http备份成功, subscribeID = %s, msg = %s", session.getId(), msg));
                consumer.accept(msg);
            }
        } finally {
            ReferenceCountUtil.release(in);
        }
        return count;
    }

    @Override
    public void onConnectSuccess(Channel channel, long cost) {
        ListenerDispatcher.fireSuccess(this, channel, cost);
    }

    @Override
    public void onConnectCanceled(Channel channel, long cost) {
        ListenerDispatcher.fireCanceled(this, channel, cost);
    }

    @Override
    public void onConnectFailed(Throwable cause, long cost) {
        ListenerDispatcher.fireFailed(this, cause, cost);
    }

    @Override
    public void onConnectStart() {
        ListenerDispatcher.fireStart(this);
    }

    @Override
    public void onExceptionCaught(Throwable cause) {
        ListenerDispatcher.fireException(this, cause);
    }
}
