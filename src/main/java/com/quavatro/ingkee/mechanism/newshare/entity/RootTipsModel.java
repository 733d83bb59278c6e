package com.quavatro.ingkee.mechanism.newshare.entity;

import com.quavatro.ingkee.common.plugin.model.BaseModel;

import java.util.ArrayList;

/**
 * The server's share templates (LIVE_TIPS / LIVE_SHARE_TIPS answer): share sentences, covers,
 * marks, the share mark and title block, and the web domains counted as safe.
 */
public class RootTipsModel extends BaseModel {
    public ArrayList<TipsModel> tips;
    public ArrayList<LiveTagModel> covers;
    public ArrayList<MarksModel> marks;
    public ShareMarkModel share_mark;
    public ShareTitleBlockModel share_title_block;
    public ArrayList<String> safe_web_domain;

    public ArrayList<TipsModel> getTips() {
        return tips;
    }
}
