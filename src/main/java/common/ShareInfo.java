package common;

import com.quavatro.ingkee.base.share.core.ShareTarget;

/** What a share dialog shares: the card and its author, the text, and the target picked in the dialog. */
public class ShareInfo {
    public int shareType;
    public int cardId;
    public String content;
    public int uid;
    public int sendUid;
    public String backgroundId;
    public String dramaId;
    public String scriptId;
    public ShareTarget target;
}
