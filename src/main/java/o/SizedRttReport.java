package o;

/**
 * An rtt report that carries the size of what was transferred and the time spent waiting before it;
 * only these reports go into NetQualityManager's score.
 */
public class SizedRttReport extends BaseReport {
    public double sizeKB;
    public double waitTime;

    protected SizedRttReport() {
        super(0.0d);
    }
}
