package common;

/** TEA-style decryption of one block made of two 16-bit chars, in 16 rounds. */
public class TeaCipher {
    public static void decrypt(char[] block, char key0, char key1, char key2, char key3) {
        // All arithmetic wraps modulo 2^16 through char; the block is changed in place.
        char sum = 0xE370;
        int round = 0;
        while(round < 0x10) {
            block[1] -= ((block[0] << 4) + key2 ^ (block[0] + sum ^ (block[0] >>> 5) + key3));
            block[0] -= ((block[1] << 4) + key0 ^ (block[1] + sum ^ (block[1] >>> 5) + key1));
            sum -= 0x9E37;
            ++round;
        }
    }
}
