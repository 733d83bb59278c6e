/*
 * Encrypts or decrypts one 64-bit block in place, held as four 16-bit chars. It uses a 16-round
 * Feistel network over an 18-entry subkey array and four 256-entry substitution tables from
 * CipherBoxes.
 */
package o;

public class BlockCipher {
    public static int[] process(char[] pcBlock, int[] pdwKey, boolean encrypt) {
        int y = (pcBlock[0] << 16) + pcBlock[1];
        int x = (pcBlock[2] << 16) + pcBlock[3];
        // Decryption runs the same rounds with the subkey array reversed, then reverses it back so
        // the caller's key is left as given.
        if (!encrypt) {
            reverseKey(pdwKey);
        }
        for (int i = 0; i < 16; i++) {
            int z = y ^ pdwKey[i];
            y = x ^ substitute(z);
            x = z;
        }
        int z2 = y ^ pdwKey[16];
        int y2 = pdwKey[17] ^ x;
        // Returns the same two halves that are written back into pcBlock, high word first.
        int[] result = {y2, z2};
        pcBlock[0] = (char) (y2 >>> 16);
        pcBlock[1] = (char) y2;
        pcBlock[2] = (char) (z2 >>> 16);
        pcBlock[3] = (char) z2;
        if (!encrypt) {
            reverseKey(pdwKey);
        }
        return result;
    }

    public static void reverseKey(int[] pdwKey) {
        for (int i = 0; i < pdwKey.length / 2; i++) {
            int tmp = pdwKey[i];
            pdwKey[i] = pdwKey[(pdwKey.length - i) - 1];
            pdwKey[(pdwKey.length - i) - 1] = tmp;
        }
    }

    public static int substitute(int y) {
        CipherBoxes boxes = CipherBoxes.INSTANCE;
        // Each byte of y indexes one table, and the results combine as ((S0 + S1) ^ S2) + S3 with
        // int wrap-around.
        return ((boxes.sBoxes[0][y >>> 24] + boxes.sBoxes[1][(y >>> 16) & 255]) ^ boxes.sBoxes[2][(y >>> 8) & 255]) + boxes.sBoxes[3][y & 255];
    }
}
