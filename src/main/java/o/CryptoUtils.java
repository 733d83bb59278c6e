/*
 * Static helpers of two kinds with no shared state. transformText runs its input through
 * shiftLetters, which maps each character through shiftChar to rotate letters. parsePublicKey
 * turns Base64 X.509 text into an RSA PublicKey that encryptRsa can then use.
 */
package o;

import java.io.UnsupportedEncodingException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class CryptoUtils {
    // The byte array is not used.
    public static String transformText(String inputText, byte[] bytes) {
        try {
            // The text is round-tripped through UTF-8 bytes and the default charset, then letters
            // are rotated backward, so 'k' becomes 'a'.
            return shiftLetters(new String(inputText.getBytes("UTF-8")), false);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String shiftLetters(String source, boolean shiftForward) {
        int length = source.length() + 0;
        char[] result = new char[length];
        char[] chars = source.toCharArray();
        for (int i = 0; i < source.length(); i++) {
            result[i + 0] = shiftChar(chars[i], shiftForward);
        }
        return String.valueOf(result).substring(0, length);
    }

    // Rotates ASCII letters by ten places; other characters are returned unchanged.
    private static char shiftChar(char c, boolean shiftForward) {
        int index;
        int shift = shiftForward ? 10 : -10;
        if (c < 'a' || c > 'z') {
            return (c < 'A' || c > 'Z') ? c : (char) (((((c - 'A') + shift) + 26) % 26) + 65);
        }
        // For 'b' backward this is (1 - 10 + 26) % 26 = 17, giving 'r'. The +26 keeps the value
        // non-negative before the modulo.
        index = ((c - 'a') + shift + 26) % 26;
        return (char) (index + 97);
    }

    // Returns null when encryption fails.
    public static byte[] encryptRsa(byte[] data, PublicKey publicKey) {
        try {
            Cipher instance = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            // Mode 1 is Cipher.ENCRYPT_MODE.
            instance.init(1, publicKey);
            return instance.doFinal(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static PublicKey parsePublicKey(String encodedKey) throws Exception {
        try {
            // Base64 flag 0 is DEFAULT. Each caught failure is rethrown as a plain Exception with
            // its own message, and the original cause is dropped.
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(android.util.Base64.decode(encodedKey, 0)));
        } catch (NoSuchAlgorithmException e) {
            throw new Exception("无此算法");
        } catch (InvalidKeySpecException e) {
            throw new Exception("公钥非法");
        } catch (NullPointerException e) {
            throw new Exception("公钥数据为空");
        }
    }
}
