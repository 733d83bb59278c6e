package o;

import java.util.List;

/**
 * Turns NetQualityManager's stored reports into a result and a score. The result's quality is the
 * mean of the reports' levels (3 when there are none); the score is the mean throughput of the sized
 * reports in KB per second of transfer (rtt less wait time), 0 when there are none.
 */
final class NetQualityCalculator {
    private NetQualityCalculator() {
    }

    static NetQualityReport calculateResult(long now, List<BaseReport> reports) {
        if (reports.isEmpty()) {
            return new NetQualityReport(3);
        }
        int sum = 0;
        for (BaseReport report : reports) {
            sum += report.level;
        }
        return new NetQualityReport(Math.round((float) sum / reports.size()));
    }

    static int calculateScore(long now, List<SizedRttReport> reports) {
        double sum = 0;
        int count = 0;
        for (SizedRttReport report : reports) {
            double transferMs = report.rtt - report.waitTime;
            if (transferMs > 0) {
                sum += report.sizeKB * 1000 / transferMs;
                count++;
            }
        }
        return count == 0 ? 0 : (int) (sum / count);
    }
}
