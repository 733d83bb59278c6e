/*
 * Turns an encoded public key string into an RSA PublicKey. The string's chars are run through a
 * StreamDecoder into bytes, which are read as an X.509 key spec. Any failure is logged and null is
 * returned.
 */
package app;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

public class RsaPublicKeyParser {
    private static final String TAG = "a";
    private static Boolean logEnabled = common.DebugConfig.enabled;

    public static PublicKey decodePublicKey(String encodedKey) {
        PublicKey generatePublic = null;
        try {
            StreamDecoder decoder = new DefaultStreamDecoder();
            byte[] bytes = new byte[encodedKey.length()];
            // This getBytes form keeps only the low eight bits of each char, one byte per char, so
            // the input is expected to be single-byte text.
            encodedKey.getBytes(0, encodedKey.length(), bytes, 0);
            ByteArrayInputStream input = new ByteArrayInputStream(bytes);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            decoder.decode(input, byteArrayOutputStream);
            byte[] keyBytes = byteArrayOutputStream.toByteArray();
            generatePublic = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));
        } catch (Exception e) {
            o.SimpleLruCache.logError(TAG, e.toString(), logEnabled);
        }
        return generatePublic;
    }
}
