/*
 * Declares four operations that each take a Context and a URL; opening a URL or a page also takes
 * a title.
 */
package app;

import android.content.Context;

public interface Launcher {
    void openUrl(Context context, String url ,String title);
    void openShare(Context context, String url);
    void openLogin(Context context, String url);
    void openPage(Context context, String url, String title);
}
