/*
 * Collects round-trip-time reports and turns them into network quality results. addReport drops
 * invalid reports, then adds the rest to a queue for their type and to a shared queue. getResult
 * scores all stored reports and getScore scores only sized reports, each through
 * NetQualityCalculator. Both cache their value for 500 ms. One eagerly created instance is reached
 * through getInstance, and the context must be set through setContext before getContext is used.
 */
package o;

import android.content.Context;

import com.quavatro.ingkee.logger.IKLog;

import java.util.LinkedList;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 网络评分管理器
 * 维护 Http、WebSocket、Sized、All 四个列表，前三者各自最多 50 条，All 最多 150 条。
 */
public class NetQualityManager {

    public static final String TAG = "IkNetQualityEvaluator";

    private Context context;

    private boolean initialized = false;

    /**
     * Cache for getResult. lastResultTime starts at 0, so the first call always computes.
     */
    private volatile NetQualityReport lastResult;
    private volatile long lastResultTime;

    /**
     * Cache for getScore, kept separately from the result cache.
     */
    private volatile int lastScore;
    private volatile long lastScoreTime;

    /**
     * Concurrent queues let reports be added from several threads while snapshots are copied out.
     */
    private final ConcurrentLinkedQueue<SizedRttReport> sizedReports = new ConcurrentLinkedQueue<>();
    private final ConcurrentLinkedQueue<HttpRttReport> httpReports = new ConcurrentLinkedQueue<>();
    private final ConcurrentLinkedQueue<WebSocketRttReport> wsReports = new ConcurrentLinkedQueue<>();
    private final ConcurrentLinkedQueue<BaseReport> allReports = new ConcurrentLinkedQueue<>();

    private static NetQualityManager instance = new NetQualityManager();

    private NetQualityManager() {
    }

    /**
     * 上报一条 rtt 数据，无效数据会被丢弃
     *
     * @param rttReport rtt
     */
    public void addReport(BaseReport rttReport) {
        if (rttReport == null) {
            IKLog.w("rttReport can not be null.");
            return;
        }

        // Zero, negative and near-zero rtt values (below 0.0001 ms) are rejected before any queue
        // is touched.
        if (rttReport.rtt < 0.0001) {
            IKLog.w("rtt is close to or below zero ms, just drop it as invalid data.");
            return;
        }

        final boolean isSizedReport = rttReport instanceof SizedRttReport;
        // Sized reports also need a positive size. A size of 0 KB is dropped.
        if (isSizedReport && ((SizedRttReport) rttReport).sizeKB <= 0) {
            IKLog.w("sizeInKB is below zero, just drop it as invalid data.");
            return;
        }

        addToQueues(rttReport);

        if (isSizedReport) {
            IKLog.i(String.format(Locale.US, "add %s report, rtt: %.3fms  size: %.2fkb, waitTime: %.3fms", rttReport.url, rttReport.rtt, ((SizedRttReport) rttReport).sizeKB, ((SizedRttReport) rttReport).waitTime));
        } else {
            IKLog.i(String.format(Locale.US, "add %s report, rtt: %.3fms", rttReport.url, rttReport.rtt));
        }
    }

    /**
     * 根据存储的全部数据计算出评分结果返回给调用者
     *
     * @return 评分结果
     */
    public NetQualityReport getResult() {
        final long now = System.currentTimeMillis();

        // 500 ms 内重复调用则返回缓存结果
        if (now - lastResultTime < 500L) {
            IKLog.i("use last result.");
            return lastResult;
        }

        // The calculator works on a copied list, so reports added meanwhile do not change this
        // computation.
        lastResult = NetQualityCalculator.calculateResult(now, getAllReports());
        lastResultTime = now;
        return lastResult;
    }

    /**
     * 计算当前网络评分，500 ms 内重复调用则返回缓存的评分
     *
     * @return 评分
     */
    public int getScore() {
        final long now = System.currentTimeMillis();

        if (now - lastScoreTime < 500L) {
            IKLog.i("use last score.");
            return lastScore;
        }

        // The score uses only the sized-report queue, not the HTTP or WebSocket ones.
        lastScore = NetQualityCalculator.calculateScore(now, getSizedReports());
        lastScoreTime = now;
        return lastScore;
    }

    public LinkedList<BaseReport> getAllReports() {
        // Returns a new list each time, so callers can change it without touching the stored
        // queue.
        return new LinkedList<>(allReports);
    }

    public LinkedList<SizedRttReport> getSizedReports() {
        return new LinkedList<>(sizedReports);
    }

    // === private methods

    @SuppressWarnings("unchecked")
    private void addToQueues(BaseReport rttReport) {
        // The first matching type wins. A report of none of the three types is stored nowhere, not
        // even in allReports.
        if (rttReport instanceof HttpRttReport) {
            RttUtils.addBounded((HttpRttReport) rttReport, httpReports, 50);
        } else if (rttReport instanceof WebSocketRttReport) {
            RttUtils.addBounded((WebSocketRttReport) rttReport, wsReports, 50);
        } else if (rttReport instanceof SizedRttReport) {
            // 只有 SizedRttReport 会进入评分统计
            RttUtils.addBounded((SizedRttReport) rttReport, sizedReports, 50);
        } else {
            return;
        }
        // Every accepted report also goes into the shared queue, capped at 150 through
        // RttUtils.addBounded.
        RttUtils.addBounded(rttReport, allReports, 150);
    }

    public static NetQualityManager getInstance() {
        return instance;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public Context getContext() {
        // Logs an error and returns null when setContext has not been called.
        if (context == null) IKLog.e("need init first to use this lib.");
        return context;
    }

    public void setContext(Context context) {
        if (context == null) throw new IllegalArgumentException("context can not be null.");
        this.context = context;
    }
}
