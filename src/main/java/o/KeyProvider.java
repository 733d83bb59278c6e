/*
 * Supplies and replaces the RSA key and encrypts handshake payloads.
 */
package o;

import com.wellara.conn.core.crypto.RsaKey;

/**
 * <p>
 * 加解密key
 */
public interface KeyProvider {

    RsaKey getKey();

    void setKey(RsaKey rsaKey);

    byte[] encrypt(byte[] bytes);
}
