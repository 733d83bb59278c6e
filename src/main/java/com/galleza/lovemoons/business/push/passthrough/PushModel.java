package com.galleza.lovemoons.business.push.passthrough;

import java.io.Serializable;

/**
 * A pass-through push message (the JSON a push channel hands over): the task, its type and business type, the link
 * to open, who sent it and when.
 */
public class PushModel implements Serializable {
    public String taskid;
    public String type = "";
    public String link;
    public long timestamp;
    public String busi_type = "";
    public String push_channel = "";
    /** Who sent what the push tells of (o.MessagePushHandler: a message's sender). */
    public int sender;
    /** The text of the push (o.UserOnlinePushHandler: what kind it is and what its notification says). */
    public String abs;
    /** Whether the push was made in the app rather than received (o.UserOnlinePushHandler). */
    public boolean isMoni;
    /** What the notification says (o.CallPushHandler: the call's title). */
    public Alert alert;

    public static class Alert implements Serializable {
        public String title;
    }
}
