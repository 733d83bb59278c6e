package app;

/**
 * A listener whose every callback does nothing, including onProgressChanged. Subclass it and
 * override only the events you need.
 */
public class EmptyListener implements WebPageListener {
    @Override
    public void onInitTitleBar() {
        // Do nothing
    }

    @Override
    public void onStartLoading() {
        // Do nothing
    }

    @Override
    public void onHideLoading() {
        // Do nothing
    }

    @Override
    public void onNeedBackHomePage(boolean addUrl) {
        // Do nothing
    }

    @Override
    public void onFinish() {
        // Do nothing
    }

    @Override
    public void onReceivedTitle(String title) {
        // Do nothing
    }

    @Override
    public void onLoadShareUrl(String validShareUrl) {
        // Do nothing
    }

    @Override
    public void onShowCloseBtn() {
        // Do nothing
    }

    @Override
    public void killOnPause() {
        // Do nothing
    }

    @Override
    public void onProgressChanged(int newProgress) {
    }
}
