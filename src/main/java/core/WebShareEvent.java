package core;

import o.ShareInfo;

/** Posted when a page names what it shares; shareNow opens the share dialog at once. */
public class WebShareEvent {
    private final ShareInfo shareEntity;
    private final boolean shareNow;

    public WebShareEvent(ShareInfo shareEntity, boolean shareNow) {
        this.shareEntity = shareEntity;
        this.shareNow = shareNow;
    }

    public ShareInfo getShareEntity() {
        return shareEntity;
    }

    public boolean isShareNow() {
        return shareNow;
    }
}
