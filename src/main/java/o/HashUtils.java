/*
 * Hashes a string or byte array with MessageDigest and writes the digest as hex characters looked
 * up in hexDigits.
 */
package o;

import android.text.TextUtils;

import java.security.MessageDigest;

/**
 * 计算消息摘要并转为十六进制字符串
 */
@Deprecated
public class HashUtils {
    private static char[] hexDigits = {};

    @Deprecated
    public static String digest(String str) {
        // Null or empty text returns an empty string without hashing; other text is encoded with
        // the platform default charset.
        if (TextUtils.isEmpty(str)) return "";
        return digest(str.getBytes());
    }

    @Deprecated
    public static String digest(byte[] datas) {
        String reStr = null;
        try {
            MessageDigest md = MessageDigest.getInstance("");
            md.update(datas);
            byte[] bytes = md.digest();
            reStr = toHex(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reStr;
    }


    /**
     * Each byte becomes two characters, high nibble first, so the output is twice as long as the
     * digest.
     */
    private static String toHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        int i = 0;
        for (byte b : bytes) {
            chars[i++] = hexDigits[(b >>> 4) & 0xf];
            chars[i++] = hexDigits[b & 0xf];
        }
        return new String(chars);
    }
}
