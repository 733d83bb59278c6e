/*
 * Ping round-trip report that adds only a toString printing rtt with two decimals and the creation
 * time.
 */
package o;

public class PingRttReport extends BaseReport {

    @Override
    public String toString() {
        return "PingRttReport{rtt=" + RttUtils.formatValue(this.rtt) + ", time=" + this.time + '}';
    }

    protected PingRttReport() {
        super(0.0d);
    }
}
