/*
 * Holds an overall network quality level and sub-evaluations as ints, which QualityLevels.nameOf
 * turns into text. toString includes the stability and delay evaluations but leaves out
 * rttEvaluation and sizeEvaluation.
 */
package o;

public class NetQualityReport {
    public int stabilityEvaluation = 3;
    public int delayEvaluation = 3;
    public int netQuality;
    public int rttEvaluation = -1;
    public int sizeEvaluation = -1;

    public String getNetQualityText() {
        return QualityLevels.nameOf(netQuality);
    }

    public NetQualityReport(int netQuality) {
        this.netQuality = netQuality;
    }

    @Override
    public String toString() {
        return "NetQualityReport{netQuality=" + QualityLevels.nameOf(netQuality) + ", stabilityEvaluation=" + QualityLevels.nameOf(stabilityEvaluation) + ", delayEvaluation=" + QualityLevels.nameOf(delayEvaluation) + '}';
    }
}
