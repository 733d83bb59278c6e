/*
 * Implements the RC4 stream cipher: buildState runs the key schedule into a 256-entry permutation,
 * and transform XORs each input byte with the next keystream byte. Every call starts from a fresh
 * state, so the same key always gives the same keystream.
 */
package o;

/**
 * <p>
 * RC4加解密算法
 */
public class Rc4 {

    /**
     * RC4加解密<br></>
     * 加密算法和解密算法是同一个算法
     */
    public static byte[] transform(byte[] bytes, String pwd) {
        byte tmp;
        // 状态向量S
        byte[] s = buildState(pwd);
        // 输出
        byte[] result = new byte[bytes.length];
        int i = 0;
        int j = 0;
        int n;
        for (int x = 0; x < bytes.length; x++) {
            i = (i + 1) & 0xff;
            // Java bytes are signed, so each value is masked with 0xFF to stay in 0..255; i is 1
            // for the first byte.
            j = ((s[i] & 0xFF) + j) & 0xff;
            tmp = s[i];
            s[i] = s[j];
            s[j] = tmp;
            n = ((s[i] & 0xff) + (s[j] & 0xff)) & 0xff;
            result[x] = (byte) (bytes[x] ^ s[n]);

        }
        return result;
    }

    /**
     * 构建初始状态向量S
     *
     * @param pwd 密钥
     * @return byte[] 初始向量，密钥为空时为null
     */
    private static byte[] buildState(String pwd) {
        // 状态向量S
        byte[] s = new byte[256];
        // 密钥
        byte[] k = pwd.getBytes();
        if (k.length == 0)
            return null;
        int x;
        byte tmp;
        // 初始化向量S
        for (int i = 0; i < 256; i++) {
            s[i] = (byte) i;
        }
        // 打乱S向量
        x = 0;
        int j = 0;
        for (int i = 0; i < 256; i++) {
            j = ((k[x] & 0xFF) + (s[i] & 0xFF) + j) & 0xff;
            tmp = s[i];
            s[i] = s[j];
            s[j] = tmp;
            // x cycles through the key, e.g. an 8-byte key is reused 32 times over the 256 steps.
            x = ++x % k.length;
        }
        return s;
    }
}
