package com.galleza.lovemoons.business.push.notify;

import java.io.Serializable;

/**
 * A notification push that was clicked, as the click report sends it.
 */
public class NotifyPushModel implements Serializable {
    public String taskid;
    public String type = "";
    public String link;
    public long timestamp;
    public String busi_type = "";
}
