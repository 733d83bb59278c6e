/*
 * Handles the deep-link result callback by storing the referred link properties in
 * DeepLinkData.LinkState. It logs the link data only if a session is active and DeepLinkHelper
 * reports ready. Trace text is built from decode, which unpacks a char array with CharCipher and
 * the static key.
 */
package o;

import android.content.Intent;

import com.microquation.linkedme.android.callback.LMDLResultListener;
import com.microquation.linkedme.android.log.LMErrorCode;
import com.microquation.linkedme.android.util.LinkProperties;

class LinkResultListener extends LMDLResultListener {
    private static int counter;
    private static int index = 1;
    private static long key = -4892650842031475822L;

    final LinkInitializer outer;


    LinkResultListener(LinkInitializer owner) {
        super();
        this.outer = owner;
    }

    @Override
    public void dlResult(Intent linkIntent, LMErrorCode error) {
        // The properties come from the static referral store, and the trace runs before the null
        // check, so a missing link is still traced.
        LinkProperties linkProperties = LinkProperties.getReferredLinkProperties();
        DeepLinkHelper.trace(decode(new char[]{}).intern() + linkProperties);
        // When the properties are null, the method returns before touching LinkState.
        if (linkProperties == null) {
            return;
        } else {
            DeepLinkData.LinkState.INSTANCE.setLinkProperties(linkProperties);
            DeepLinkHelper.trace(decode(new char[]{}).intern() + SessionManager.getInstance().isActive() + decode(new char[]{}).intern() + DeepLinkHelper.isReady());
        }
        // Both parity branches demand isReady(). With no active session, or when not ready, the
        // properties stay stored but logLinkData is not called here.
        if (SessionManager.getInstance().isActive()) {
            int i = counter + 27;
            index = i % 128;
            boolean ready = DeepLinkHelper.isReady();
            if (i % 2 != 0) {
                if (!ready) {
                    return;
                }
            } else {
                int length = ((Object[]) null).length;
                if (!ready) {
                    return;
                }
            }
            DeepLinkData.LinkState.INSTANCE.logLinkData();
            int next = counter + 77;
            index = next % 128;
            int parity = next % 2;
        }
    }

    /**
     * After unpacking, each char from index 4 on is XORed with chars[pos % 4] and with key × (pos
     * − 4). The first four chars act only as that rolling prefix.
     */
    private static String decode(char[] encoded) {
        int i = counter + 71;
        index = i % 128;
        int parity = i % 2;
        char[] chars = CharCipher.unpack(key, encoded);
        int pos = 4;
        while (pos < chars.length) {
            int step = counter + 15;
            index = step % 128;
            if (step % 2 == 0) {
                chars[pos] = (char) ((int) (((long) (chars[pos] & chars[pos + 2])) & (((long) (pos - 4)) + key)));
                pos += 31;
            } else {
                chars[pos] = (char) ((int) (((long) (chars[pos] ^ chars[pos % 4])) ^ (key * ((long) (pos - 4)))));
                pos++;
            }
        }
        // The four prefix chars are dropped, so the result holds chars.length − 4 characters.
        return new String(chars, 4, chars.length - 4);
    }

}
