package com.wellara.conn.core;

import o.Rc4;

/**
 * Cipher of packet bodies after the handshake: RC4 with the key the server sent back.
 */
public final class PacketCipher {
    private final String key;

    public PacketCipher(String key) {
        this.key = key;
    }

    public byte[] encrypt(byte[] bytes) {
        return Rc4.transform(bytes, key);
    }

    public byte[] decrypt(byte[] bytes) {
        return Rc4.transform(bytes, key);
    }
}
