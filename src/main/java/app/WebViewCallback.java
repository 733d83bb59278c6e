/*
 * Host listener; CommonWebChromeClient calls onProgressChanged, onReceivedTitle for non-empty
 * titles, and onFinish.
 */
package app;

public interface WebViewCallback {
    void onInitTitleBar();
    void killOnPause();
    void onStartLoading();
    void onHideLoading();
    void onProgressChanged(int newProgress);
    void onLoadShareUrl(String url);
    void onReceivedTitle(String title);
    void onShowCloseBtn();
    void onFinish();
}
