package com.wellara.conn.core.crypto;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Crypto of the handshake: RSA with the server's public key (Base64, X.509), and an AES key made
 * from a string. A key made from a token travels with what it sealed: encrypt writes the token
 * (its length as two bytes, then its UTF-8 bytes) before the AES bytes, so the server reads the
 * token, makes the same key and opens the rest.
 */
public final class CryptoUtil {

    private CryptoUtil() {
    }

    /**
     * RSA-encrypts data with the Base64 public key; the result in Base64. A key that can't be read
     * (the built-in one is hidden in the tree) seals nothing: the token is empty, and the server
     * answers such a handshake with its current key (ResCode.RSA_KEY_EXPIRED).
     */
    public static String encryptWithPublicKey(String publicKey, byte[] data) {
        PublicKey key;
        try {
            key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.NO_WRAP)));
        } catch (Exception e) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException("rsa encrypt", e);
        }
    }

    /** An AES key: the MD5 digest of the text. */
    public static SecretKey keyFromString(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
        return new TokenKey(digest, text);
    }

    public static byte[] encrypt(byte[] data, SecretKey key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] sealed = cipher.doFinal(data);
        if (!(key instanceof TokenKey)) {
            return sealed;
        }
        byte[] token = ((TokenKey) key).token.getBytes("UTF-8");
        byte[] out = new byte[2 + token.length + sealed.length];
        out[0] = (byte) (token.length >> 8);
        out[1] = (byte) token.length;
        System.arraycopy(token, 0, out, 2, token.length);
        System.arraycopy(sealed, 0, out, 2 + token.length, sealed.length);
        return out;
    }

    /** An AES key made from a token (keyFromString), which keeps the token it was made from. */
    private static final class TokenKey extends SecretKeySpec {
        final String token;

        TokenKey(byte[] digest, String token) {
            super(digest, "AES");
            this.token = token;
        }
    }
}
