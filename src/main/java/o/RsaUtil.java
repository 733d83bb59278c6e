/*
 * Reads an RSA public key from a PEM stream and encrypts bytes with it under PKCS#1 v1.5 padding.
 */
package o;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with a public key read from a PEM stream (AccountCtrl.encryptSecret reads it from an asset).
 */
public final class RsaUtil {
    private RsaUtil() {
    }

    public static PublicKey readPublicKey(InputStream in) throws Exception {
        StringBuilder body = new StringBuilder();
        // Try-with-resources closes the reader, and with it the caller's stream, whether or not
        // reading succeeds.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, Charset.forName("UTF-8")))) {
            for (String line; (line = reader.readLine()) != null; ) {
                // Skips every line that starts with five dashes, such as the BEGIN and END
                // markers; every other line is trimmed and joined into one Base64 body.
                if (!line.startsWith("-----")) {
                    body.append(line.trim());
                }
            }
        }
        byte[] der = Base64.decode(body.toString(), Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
    }

    public static byte[] encrypt(byte[] data, PublicKey key) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        // A single doFinal call means data must fit in one RSA block; with a 2048-bit key that is
        // at most 256 - 11 = 245 bytes, and longer input throws.
        return cipher.doFinal(data);
    }
}
