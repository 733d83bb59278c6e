/*
 * HTTP round-trip report that adds the status code, the response size in KB and the wait time to
 * the base fields; toString prints the doubles with two decimals through RttUtils.formatValue.
 */
package o;

public class HttpRttReport extends BaseReport {
    public int statusCode;
    public double sizeInKB;
    public double waitTime;

    @Override
    public String toString() {
        return "HttpRttReport{" + "sizeInKB=" + RttUtils.formatValue(this.sizeInKB) + ", waitTime=" + RttUtils.formatValue(this.waitTime) + ", statusCode=" + this.statusCode + ", url='" + this.url + '\'' + ", rtt=" + RttUtils.formatValue(this.rtt) + ", time=" + this.time + '}';
    }

    protected HttpRttReport() {
        // rtt starts at 0; all fields are public and are assigned directly.
        super(0.0d);
    }
}
