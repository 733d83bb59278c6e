/*
 * Contract for a download that can be paused or cancelled and that writes data from a URL into a
 * given stream between a start and an end position, returning an int.
 */
package o;

import com.huawei.appmarket.component.buoycircle.impl.update.http.CanceledException;

import java.io.IOException;
import java.io.OutputStream;

public interface Downloader {
    void cancel();

    int download(String url, OutputStream outputStream, int startPosition, int endPosition) throws IOException, CanceledException;

    void pause();
}
