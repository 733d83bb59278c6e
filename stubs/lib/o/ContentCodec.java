// Stand-in for the carrier one-tap login SDK's (com.sdk.base, in no registry) cipher of the strings its cache
// (o/SpCache) stores: the SDK's cipher is not here, so the bytes are kept as Base64, not enciphered.
package o;

import android.util.Base64;

public final class ContentCodec {
    private ContentCodec() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }
}
