package o;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

/** Checks a downloaded package against the md5 the server reported for it. */
public class ApkFileChecker {

    public boolean isValid(String md5, File file) {
        if (md5 == null || md5.isEmpty() || file == null || !file.isFile()) {
            return false;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = HashUtil.md5Digest();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            return HexEncoder.encode(digest.digest()).equalsIgnoreCase(md5);
        } catch (IOException e) {
            return false;
        }
    }
}
