package common;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.File;
import java.security.MessageDigest;

import o.HashUtil;
import o.HexEncoder;

/** MD5 of a file's contents. */
public class Md5Utils {

    /** The file's MD5 digest (16 bytes), null when it can't be read. */
    public static byte[] md5(File file) {
        MessageDigest digest = HashUtil.md5Digest();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
        } catch (IOException e) {
            return null;
        }
        return digest.digest();
    }

    public static String toHex(byte[] bytes) {
        return HexEncoder.encode(bytes);
    }
}
