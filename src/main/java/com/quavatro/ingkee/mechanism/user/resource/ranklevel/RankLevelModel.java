package com.quavatro.ingkee.mechanism.user.resource.ranklevel;

/** One rank level of the server's rank resource list; the store keys it by level. */
public class RankLevelModel {
    public int level;
}
