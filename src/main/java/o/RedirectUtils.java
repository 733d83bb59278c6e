/*
 * Classifies HTTP redirect status codes and reads the Location header from a connected okdownload
 * response.
 */
package o;

import java.io.IOException;
import java.net.ProtocolException;

public class RedirectUtils {
    public static boolean isRedirectCode(int i) {
        // Accepts 300 to 303, 307 and 308; 304, 305 and 306 return false.
        return i == 301 || i == 302 || i == 303 || i == 300 || i == 307 || i == 308;
    }

    public static String getRedirectLocation(com.liulishuo.okdownload.core.connection.DownloadConnection.Connected response, int i) throws IOException {
        String qualifications = response.getResponseHeaderField("Location");
        // A redirect status without a Location header throws ProtocolException instead of
        // returning null.
        if (qualifications == null) {
            throw new ProtocolException("Response code is " + i + " but can't find Location field");
        }
        return qualifications;
    }
}
