package com.quavatro.inke.base.track;

import com.quavatro.ingkee.base.utils.ProguardKeep;

/**
 * One track event as it is batched and uploaded: the bean's event type and name, when and by whom it
 * was made, the session, the check code, and the bean itself (info: its fields are the event's data).
 */
public class TrackData implements ProguardKeep {
    public String type;
    public String key;
    public String when;
    public String userId;
    public String session;
    public String path;
    public String logid;
    public String flavor;
    public String chk;
    public Object info;
}
