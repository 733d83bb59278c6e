package torviNor.beauty.ui;

import torviNor.widget.IngKeeBaseView;

import com.quavatro.meelivevideo.VideoManager;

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

    protected abstract void onInit();

    protected abstract BaseConfig createConfig();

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

    public TrackerHolder tracker;
    public VideoManager videoManager;
    public PrefsHelper prefs;

}
