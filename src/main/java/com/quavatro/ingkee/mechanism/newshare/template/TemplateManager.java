/*
 * Keeps the share templates (tips, covers, marks, share mark, title block and web domain list) in
 * one process-wide instance and fills them from a server response. When a tips request succeeds,
 * TipsCallback checks that the returned model has dm_error 0. It then stores the model as JSON in
 * shared preferences under "tips" and passes it to update, which copies each present part over the
 * current field. A part that the response omits or leaves empty keeps its previous value, so
 * readers such as getMarks see either the last good data or the initial empty lists.
 */
package com.quavatro.ingkee.mechanism.newshare.template;

import com.quavatro.ingkee.mechanism.http.build.InkeDefaultURLBuilder;
import com.quavatro.ingkee.mechanism.newshare.entity.LiveTagModel;
import com.quavatro.ingkee.mechanism.newshare.entity.MarksModel;
import com.quavatro.ingkee.mechanism.newshare.entity.RootTipsModel;
import com.quavatro.ingkee.mechanism.newshare.entity.ShareMarkModel;
import com.quavatro.ingkee.mechanism.newshare.entity.ShareTitleBlockModel;
import com.quavatro.ingkee.mechanism.newshare.entity.TipsModel;
import com.quavatro.ingkee.network.http.param.ParamEntity;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import o.ApiResult;
import o.BaseResponse;
import o.CollectionUtils;
import o.NetRequest;
import o.ResponseCallback;
import app.JsonUtils;
import util.SharedPrefs;

public final class TemplateManager {
  /**
   * Created eagerly when the class loads, so getInstance needs no locking and every caller shares
   * this same object.
   */
  private static final TemplateManager INSTANCE = new TemplateManager();
  /**
   * 分享语句。
   */
  private ArrayList<TipsModel> tips = new ArrayList<TipsModel>();
  private ArrayList<LiveTagModel> covers = new ArrayList<LiveTagModel>();
  private ArrayList<MarksModel> marks = new ArrayList<MarksModel>();
  private ShareMarkModel shareMark;
  private ShareTitleBlockModel shareTitleBlock;
  private ArrayList<String> safeWebDomains;
  private RootTipsModel rootTips;
  private boolean loaded = false;
  private final AtomicBoolean fetching = new AtomicBoolean(false);

  public static TemplateManager getInstance() {
    return INSTANCE;
  }

  private TemplateManager() {
  }

  private boolean isLoaded() {
    return loaded;
  }

  /**
   * Serialises the whole model, including parts that update will skip, and commits straight after
   * the put under the single key "tips".
   */
  final void cacheTips(RootTipsModel model) {
    SharedPrefs.getInstance().putString("tips", JsonUtils.toJson(model));
    SharedPrefs.getInstance().commit();
  }

  /**
   * Merges field by field. A null or empty list, or a null object, leaves the current value in
   * place, so a partial response cannot clear data set earlier. A null argument changes nothing.
   * Lists are taken by reference, so later changes to the model's lists show through these fields.
   */
  final void update(RootTipsModel rootTips) {
    if (rootTips != null) {
      if (!CollectionUtils.isEmpty(rootTips.getTips())) tips = rootTips.getTips();
      if (!CollectionUtils.isEmpty(rootTips.covers)) covers = rootTips.covers;
      if (!CollectionUtils.isEmpty(rootTips.marks)) marks = rootTips.marks;
      if (rootTips.share_mark != null) shareMark = rootTips.share_mark;
      if (rootTips.share_title_block != null) shareTitleBlock = rootTips.share_title_block;
      if (!CollectionUtils.isEmpty(rootTips.safe_web_domain)) safeWebDomains = rootTips.safe_web_domain;
    }
  }

  /**
   * Returns the marks of rootTips when the loaded flag is set and rootTips holds a non-empty list.
   * Otherwise it falls back to the marks field, which starts as an empty list and changes only
   * through update.
   */
  public ArrayList<MarksModel> getMarks() {
    if (isLoaded() && rootTips != null && !CollectionUtils.isEmpty(rootTips.marks)) {
      return rootTips.marks;
    }
    return marks;
  }

  /**
   * The annotation names LIVE_SHARE_TIPS as the URL and InkeDefaultURLBuilder as its builder; the
   * three public fields hold the live id, live user id and share type for that request.
   */
  @NetRequest.RequestInfo(url = "LIVE_SHARE_TIPS", urlBuilder = InkeDefaultURLBuilder.class)
  static class GetSpecialShareTipsReq extends ParamEntity {
    public String liveid;
    public String live_uid;
    public String share_type;

    private GetSpecialShareTipsReq() {
    }
  }

  @NetRequest.RequestInfo(url = "LIVE_TIPS", urlBuilder = InkeDefaultURLBuilder.class)
  static class GetShareTipsReq extends ParamEntity {
    private GetShareTipsReq() {
    }
  }

  private static class TipsCallback implements ResponseCallback {
    TemplateManager manager;

    @Override
    public void onSuccess(BaseResponse response) {
      this.handleResponse((ApiResult) response);
    }

    /**
     * Only a non-null model with dm_error 0 is used, and it is cached before it is merged. Any
     * other result leaves both the preference entry and the fields unchanged.
     */
    public void handleResponse(ApiResult<RootTipsModel> response) {
      RootTipsModel model = response.getData();
      if (model != null && model.dm_error == 0) {
        this.manager.cacheTips(model);
        this.manager.update(model);
      }

    }

    @Override
    public void onError(int code, String message) {
    }
  }

}
