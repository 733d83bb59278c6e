package torviNor.beauty.ui;

import torviNor.widget.IngKeeBaseView;

import com.quavatro.meelivevideo.VideoManager;

import core.BeautyPresenter;
import support.BaseConfig;
import support.PrefsHelper;
import support.TrackerHolder;

public abstract class BaseTab extends IngKeeBaseView {
    /**
     * These are set by their setters and read by subclasses when they build tracking events.
     */
    public String liveId;
    public boolean living;

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setLivingState(boolean living) {
        this.living = living;
    }

    private BaseConfig tabConfig;

    protected void onInit() {
    }

    protected BaseConfig createConfig() {
        return null;
    }

    /**
     * The config is created lazily, and a null result is retried on the next call. The cast is
     * unchecked, so a wrong T fails at the caller.
     */
    public <T> T getConfig() {
        if (tabConfig == null) {
            tabConfig = createConfig();
        }
        return (T) tabConfig;
    }

    protected BaseTab() {
        super(null);
    }

    /** Whether the tab is the one showing; tracking is sent only then. */
    public boolean isActive;

    /** Shows the saved settings again; subclasses reapply theirs. */
    public void refreshView() {
    }

    /** Whether the tab's clicks are tracked. */
    public boolean trackEnabled;

    /** The beauty settings presenter the tab reads and saves through; none until set. */
    public BeautyPresenter presenter;

    public void refresh() {
    }

    /** Hands the tab's settings to the presenter; tabs with settings do it. */
    public void applyConfig() {
    }

    public BaseConfig currentConfig() {
        return null;
    }

    public void onShow() {
        isActive = true;
    }

    public void onHide() {
        isActive = false;
    }

    /** Sends the tab's settings to the video manager; tabs with settings do it. */
    public void applyBeauty() {
    }

    public void onClose() {
    }

    /** The tab's saved state; tabs with one give it. */
    public BaseConfig getState() {
        return null;
    }

    protected void saveConfig() {
    }

    public TrackerHolder tracker;
    public VideoManager videoManager;
    public PrefsHelper prefs;

}
