/*
 * Reads a connection's whole response into a byte array in 4096-byte chunks until the stream ends.
 */
package o;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * @Description HTTP请求工具类。
 */
public final class HttpUtil {
    /**
     * 读取返回的字节数据。
     */
    public static byte[] readBytes(HttpURLConnection connection) throws IOException {
        if (connection == null) {
            // A null connection gives null, not an exception, so callers must check the result.
            return null;
        }
        InputStream is = connection.getInputStream();
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            byte[]  buf = new byte[4096];
            int len = -1;
            while ((len = is.read(buf)) != -1){
                os.write(buf, 0, len);
            }
            os.flush();
            return os.toByteArray();
        } finally {
            // Closes the stream even when a read throws; the IOException still reaches the caller.
            is.close();
        }
    }
}
