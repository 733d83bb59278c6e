package o;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** The digest DigestFileChecker names its marker files by (MD5). */
public final class DigestProvider {

    private DigestProvider() {
    }

    public static MessageDigest get() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
