/*
 * Receives file callbacks with a status and an offset range, and loader option events.
 */
package o;

import java.io.File;

public interface FileEventListener {
    public void onFile(int status, int offset, int end, File filePath);

    public void onEvent(int optFlag, Loader.Options state);
}
