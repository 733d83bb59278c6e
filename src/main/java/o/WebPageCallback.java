package o;

/** What H5WebViewClient tells the screen while a page loads. */
public interface WebPageCallback {
    void onInitTitleBar();

    void killOnPause();

    void onStartLoading();

    void onLoadShareUrl(String url);

    void onHideLoading();

    void onShowCloseBtn();
}
