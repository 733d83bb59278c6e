package o;

/**
 * One entry of a LookupGroup, with the values LookupReader reads.
 */
public interface LookupEntry {
    String getPrimaryText();

    String getSecondaryText();

    String getFreeMsgCountText();

    String getQualificationsText();

    boolean isEnabled();

    int getIntValue();

    String getUrlText();

    String getPackageBeanText();

    int getCountValue();
}
