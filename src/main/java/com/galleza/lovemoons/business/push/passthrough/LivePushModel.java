/*
 * Serializable record of one live push: its time, notification ID and creator. Ordering and
 * equality use different fields. compareTo sorts by pushTime, while equals and hashCode look only
 * at creatorId. So two pushes from the same creator at different times are equal yet compare
 * non-zero.
 */
package com.galleza.lovemoons.business.push.passthrough;

import java.io.Serializable;

public class LivePushModel implements Serializable,Comparable{

    public static final int LIVE_START_ID = 524287;

    public static final int LIVE_GAPTIME = 1200;

    public LivePushModel(long pushTime, int pushNotifyId, int creatorId) {
        this.pushTime = pushTime;
        this.pushNotifyId = pushNotifyId;
        this.creatorId = creatorId;
    }

    public long pushTime;

    public int pushNotifyId;

    public int creatorId;

    public static final int ID_LENGTH = 10;

    public int compareTo(Object o) {
        // A null or non-LivePushModel argument compares as 0 rather than throwing.
        if(o!=null&&o instanceof LivePushModel){
            LivePushModel temp = (LivePushModel)o;
            return Long.compare(pushTime, temp.pushTime);
        }
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if(this==obj){
            return true;
        }
        if(!(obj instanceof LivePushModel)){
            return false;
        }
        LivePushModel other = (LivePushModel)obj;
        // pushTime and pushNotifyId are ignored, so a hash-based set keeps at most one push per
        // creator.
        return this.creatorId == other.creatorId;
    }

    @Override
    public int hashCode() {
        return creatorId;
    }
}
