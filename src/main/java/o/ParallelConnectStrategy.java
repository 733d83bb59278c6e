/*
 * Opens connections to several server addresses at once with a Netty Bootstrap and keeps the first
 * one that succeeds. connect picks up to maxCandidates distinct addresses, starts one connect for
 * each and attaches onConnectComplete to each future. The first success wins a compare-and-set,
 * cancels and closes the others and reports onConnected; failures are counted until every
 * candidate has failed and are then reported together. The futures of the latest attempt are
 * shared with isConnecting, cancel and getChannel, all of which synchronize on this instance.
 */
package o;

import com.wellara.conn.core.ConnLog;
import com.wellara.conn.core.ConnectStrategy;
import com.wellara.conn.core.InkeConnException;
import com.wellara.conn.core.ServerAddress;

import common.CommonUtils;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.util.concurrent.Future;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class ParallelConnectStrategy implements ConnectStrategy {
    /**
     * Upper bound on how many addresses are requested per attempt; the set removes duplicates, so
     * fewer may be tried.
     */
    public static volatile int maxCandidates = 4;
    /**
     * Replaced as a whole list for each attempt instead of being changed in place; it starts
     * empty, so queries made before any connect find nothing.
     */
    private volatile List<ChannelFuture> futures = Collections.emptyList();

    private Set<ServerAddress> pickCandidates(ConnectionManager connectTask) {
        Set<ServerAddress> addresses = new HashSet<>();
        // Calls newChannelHandle maxCandidates times; invalid addresses are dropped and equal ones
        // collapse in the set. For example, four calls returning A, A, an invalid address and B
        // give two candidates.
        for (int i = 0; i < maxCandidates; i++) {
            ServerAddress serverAddress = connectTask.newChannelHandle();
            if (ServerAddress.isValid(serverAddress)) {
                addresses.add(serverAddress);
            }
        }
        return addresses;
    }

    @Override
    public void connect(Bootstrap bootstrap, final ConnectionManager connectTask) {
        synchronized (this) {
            final long startConnTime = CommonUtils.elapsedRealtime();
            connectTask.notifyConnectStart();
            // With no network, no connect is started and the failure is reported with zero elapsed
            // time.
            if (!CommonUtils.isNetworkConnected()) {
                ConnLog.log("ParallelConnectStrategy", "网络未连接");
                connectTask.onConnectFailed(new InkeConnException.NoNetWorkException(), 0L);
                return;
            }
            Set<ServerAddress> candidates = pickCandidates(connectTask);
            if (candidates.isEmpty()) {
                connectTask.onConnectFailed(new InkeConnException.InvalidConnAddressException("address is empty"), CommonUtils.elapsedRealtime() - startConnTime);
                return;
            }
            // These counters and lists are created for each call, so a later connect gets fresh
            // ones and the listeners of an earlier attempt keep their own.
            final int candidSize = candidates.size();
            final AtomicBoolean connectSuccessFlag = new AtomicBoolean(false);
            final AtomicInteger connectFailCount = new AtomicInteger(0);
            final List<String> failReasons = new ArrayList<>();
            final List<ChannelFuture> localFutures = new ArrayList<>();
            for (final ServerAddress serverAddress : candidates) {
                ConnLog.log("ParallelConnectStrategy", "start connect -> " + serverAddress.host + ":" + serverAddress.port);
                // Listeners running on another thread block on this instance's lock until connect
                // returns, so cancelOthers and the failure count work on the full list.
                final ChannelFuture future = bootstrap.connect(serverAddress.host, serverAddress.port);
                localFutures.add(future);
                future.addListener(result -> onConnectComplete(connectSuccessFlag, serverAddress, localFutures, future,
                        connectTask, startConnTime, connectFailCount, failReasons, candidSize, result));
            }
            // Published only after every connect has started, so getChannel and cancel see the
            // full list for this attempt.
            this.futures = localFutures;
        }
    }

    public void onConnectComplete(AtomicBoolean connectSuccessFlag, ServerAddress serverAddress,
            List<ChannelFuture> localFutures, ChannelFuture future, ConnectionManager connectTask, long startConnTime,
            AtomicInteger connectFailCount, List<String> failReasons, int candidSize, Future<?> result)
            throws Exception {
        if (result.isSuccess()) {
            // Only the first successful listener flips the flag; later successes close their own
            // channel instead of reporting.
            if (connectSuccessFlag.compareAndSet(false, true)) {
                ConnLog.log("ParallelConnectStrategy", "first connection is Success -> " + serverAddress.host + ":" + serverAddress.port);
                synchronized (this) {
                    cancelOthers(localFutures, future);
                }
                // onConnected is called outside the lock.
                connectTask.onConnected(serverAddress, CommonUtils.elapsedRealtime() - startConnTime);
                return;
            }
            ConnLog.log("ParallelConnectStrategy", "some one has connect success earlier -> " + serverAddress.host + ":" + serverAddress.port);
            CommonUtils.closeChannel(future, "ParallelConnectStrategy");
            return;
        }
        ConnLog.log("ParallelConnectStrategy", "connection fail -> " + serverAddress.host + ":" + serverAddress.port + " Cause " + describeFailure(result));
        synchronized (this) {
            // Counting and appending under the lock keeps the ArrayList consistent across listener
            // threads. When the count reaches candidSize, for example 3 failures out of 3, the
            // joined reasons are reported once; a success keeps the count below candidSize, so the
            // cancelled losers never cause a failure report.
            int count = connectFailCount.incrementAndGet();
            failReasons.add(describeFailure(result));
            // every candidate has failed
            if (count == candidSize) {
                connectTask.onConnectFailed(new InkeConnException(failReasons.toString()), CommonUtils.elapsedRealtime() - startConnTime);
            }
        }
    }

    /**
     * Gives a readable reason for a finished future, checking cancellation before looking at the
     * cause.
     */
    private String describeFailure(Future<?> future) {
        if (future.isSuccess()) {
            return "success, impossible";
        }
        if (future.isCancelled()) {
            return "cancelled";
        }
        Throwable cause = future.cause();
        if (cause != null) {
            return cause.getMessage();
        }
        return "unknown fail";
    }

    /**
     * Cancels the unfinished futures and closes the channel of each one except except; a null
     * except, as cancel passes, covers all of them.
     */
    private void cancelOthers(List<ChannelFuture> localFutures, ChannelFuture except) {
        for (ChannelFuture localFuture : localFutures) {
            if (localFuture != except) {
                if (!localFuture.isDone()) {
                    localFuture.cancel(true);
                }
                CommonUtils.closeChannel(localFuture, "ParallelConnectStrategy");
            }
        }
    }

    @Override
    public boolean isConnecting() {
        synchronized (this) {
            for (ChannelFuture future : this.futures) {
                // True while any future of the latest attempt is still pending.
                if (!future.isDone()) {
                    return true;
                }
            }
            return false;
        }
    }

    @Override
    public void cancel() {
        synchronized (this) {
            cancelOthers(this.futures, null);
        }
    }

    /**
     * Returns the first active channel, or null. Synchronized like connect: a channel can open (and
     * send its handshake) before connect has published the attempt's list.
     */
    @Override
    public synchronized Channel getChannel() {
        for (ChannelFuture future : this.futures) {
            if (future.channel() != null && future.channel().isActive()) {
                return future.channel();
            }
        }
        return null;
    }
}
