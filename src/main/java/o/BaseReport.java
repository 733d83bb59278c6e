/*
 * Base for round-trip-time reports: it stores the measured rtt and stamps the wall-clock creation
 * time.
 */
package o;

public class BaseReport {
    public String source = "unknown";
    public int level = 3;
    public double rtt;
    public long time;
    public String url;

    protected BaseReport(double rtt) {
        this.rtt = rtt;
        this.time = System.currentTimeMillis();
    }
}
