/*
 * Holds a mutable set of mostly string settings, each read and written through plain accessors
 * with no validation. Two values are fixed by their initializers: packageCount starts at 5 and
 * endTime at true, and no method changes either. packageBean has no direct getter.
 * resolvePackageBean reads it together with obtained, preferring packageBean and falling back to
 * obtained when packageBean is blank.
 */
package o;

import android.text.TextUtils;

public class ApiConfig {
    private int packageCount = 5;
    private String freeMsgCount;
    private String num;
    private String link;
    private String obtained;
    private String title;
    private String subtitle;
    private String packageBean;
    private String startTime;
    private String freeVideoCount;
    private String freeAudioCount;
    private String lottery;
    private String qualifications;
    private String newUserPackage;
    private String url;
    /**
     * Has no setter, so getEndTime reports true for every instance.
     */
    private boolean endTime = true;
    /**
     * Starts false, the Java default for a boolean field, until setRedEnvelope is called.
     */
    private boolean redEnvelope;

    public boolean getEndTime() {
        return endTime;
    }

    /**
     * Computed on each call rather than stored in a second field, so with the default of 5 this
     * returns 10.
     */
    public int getDoublePackageCount() {
        return packageCount * 2;
    }

    public int getPackageCount() {
        return packageCount;
    }

    public String getLottery() {
        return lottery;
    }

    public void setLottery(final String lottery) {
        this.lottery = lottery;
    }

    public boolean isRedEnvelope() {
        return redEnvelope;
    }

    public void setRedEnvelope(final boolean redEnvelope) {
        this.redEnvelope = redEnvelope;
    }

    public String getQualifications() {
        return qualifications;
    }

    public void setQualifications(final String qualifications) {
        this.qualifications = qualifications;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(final String subtitle) {
        this.subtitle = subtitle;
    }

    public String getFreeMsgCount() {
        return freeMsgCount;
    }

    public void setNewUserPackage(final String newUserPackage) {
        this.newUserPackage = newUserPackage;
    }

    public String getLink() {
        return link;
    }

    public void setObtained(final String obtained) {
        this.obtained = obtained;
    }

    public String getNewUserPackage() {
        return newUserPackage;
    }

    public void setFreeAudioCount(final String freeAudioCount) {
        this.freeAudioCount = freeAudioCount;
    }

    public String getObtained() {
        return obtained;
    }

    public void setUrl(final String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getFreeVideoCount() {
        return freeVideoCount;
    }

    public void setFreeVideoCount(final String freeVideoCount) {
        this.freeVideoCount = freeVideoCount;
    }

    public void setFreeMsgCount(final String freeMsgCount) {
        this.freeMsgCount = freeMsgCount;
    }

    public String getNum() {
        return num;
    }

    public void setNum(final String num) {
        this.num = num;
    }

    public String getUrl() {
        return url;
    }

    public void setPackageBean(final String packageBean) {
        this.packageBean = packageBean;
    }

    /**
     * TextUtils.isEmpty treats both null and the empty string as empty, so a packageBean of null
     * or "" yields obtained, which may itself be null. For example, packageBean "" with obtained
     * "A" returns "A", while packageBean "B" returns "B" whatever obtained holds.
     */
    public String resolvePackageBean() {
        if (TextUtils.isEmpty(packageBean)) {
            return obtained;
        } else {
            return packageBean;
        }
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(final String startTime) {
        this.startTime = startTime;
    }

    public String getFreeAudioCount() {
        return freeAudioCount;
    }

    public void setLink(final String link) {
        this.link = link;
    }
}
