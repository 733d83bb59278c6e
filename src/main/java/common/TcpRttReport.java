package common;

/**
 * Tagged with source "tcp". toString formats rtt through RttUtils but prints time as is.
 */
public class TcpRttReport extends o.BaseReport
{
    public TcpRttReport(final double rtt) {
        super(rtt);
        this.source = "tcp";
    }
    
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("TcpRttReport{rtt=");
        sb.append(o.RttUtils.formatValue(this.rtt));
        sb.append(", time=");
        sb.append(this.time);
        sb.append('}');
        return sb.toString();
    }
}
