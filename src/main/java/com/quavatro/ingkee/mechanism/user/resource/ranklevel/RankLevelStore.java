/*
 * Keeps an in-memory map of rank-level models keyed by level number, filled from a server result
 * or from a disk cache. The callback hands a successful non-empty list to updateFromServer. That
 * method compares the list's version with the cached list's, rewrites the cache only when the
 * versions differ or nothing is cached, and loads the kept list into the map through saveLevels.
 * An empty server list falls back to the cached list instead. Writes to the map are guarded by
 * lock.
 */
package com.quavatro.ingkee.mechanism.user.resource.ranklevel;

import androidx.annotation.RestrictTo;

import com.quavatro.ingkee.common.plugin.model.BaseModel;
import com.quavatro.ingkee.logger.IKLog;
import com.quavatro.ingkee.mechanism.http.build.InkeDefaultURLBuilder;
import com.quavatro.ingkee.network.http.param.ParamEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import o.NetRequest;
import o.CollectionUtils;
import shared.ResourceCache;
import shared.ResourceCallback;
import shared.ResourceKeys;
import o.ApiResult;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class RankLevelStore {
    /**
     * Guards levels, because saveLevels puts entries from inside an Rx subscriber.
     */
    private final Object lock = new Object();
    private final Map<Integer, RankLevelModel> levels = new HashMap<>();
    private final ResourceCache<RankLevelListModel> levelCache =
            new ResourceCache<RankLevelListModel>(ResourceKeys.rankLevel(), RankLevelListModel.class);
    private final ResourceCallback<ApiResult<RankLevelListModel>> callback =
            new ResourceCallback<ApiResult<RankLevelListModel>>() {
                @Override
                public void onError(int i, String s) {
                }

                @Override
                public void onResult(ApiResult<RankLevelListModel> at) {
                    // A null result, a failed result or one without data leaves both the map and
                    // the cache unchanged.
                    boolean ok = at != null && at.isSuccess() && at.getData() != null;
                    if (!ok) {
                        return;
                    }
                    RankLevelListModel qualifications = at.getData();
                    // An empty resource list loads the cached list, if any, without touching the
                    // cache.
                    if (CollectionUtils.isEmpty(qualifications.resources)) {
                        RankLevelListModel qualifications2 = levelCache.get();
                        if (qualifications2 != null) {
                            saveLevels(qualifications2);
                        }
                    } else {
                        updateFromServer(qualifications);
                    }
                }
            };

    /**
     * Returns 0 when nothing is cached; the value is used only in the version log line.
     */
    private int versionOf(RankLevelListModel model) {
        return model != null ? model.version : 0;
    }

    private void updateFromServer(RankLevelListModel model) {
        if (CollectionUtils.isEmpty(model.resources)) {
            RankLevelListModel levels = levelCache.get();
            if (levels != null) {
                saveLevels(levels);
            }
            return;
        }
        RankLevelListModel old = levelCache.get();
        IKLog.d("update level res,服务端版本号：" + model.version + "  本地缓存版本号：" + versionOf(old));
        // Example: server version 5 against cached 5 keeps the cached list; against cached 4 or no
        // cache, the server list replaces the cache.
        if (old != null && model.version == old.version) {
            saveLevels(old);
        } else {
            levelCache.put(model);
            saveLevels(model);
        }
    }

    private void saveLevels(RankLevelListModel model) {
        if (model != null && !CollectionUtils.isEmpty(model.resources)) {
            // Emits each resource in list order; a later model with the same level overwrites an
            // earlier one in the map.
            Observable.from(model.resources).
                    subscribeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Action1<RankLevelModel>() {
                        @Override
                        public void call(RankLevelModel item) {
                            saveLevel(item);
                        }

                        public void saveLevel(RankLevelModel model) {
                            synchronized (lock) {
                                levels.put(model.level, model);
                            }
                        }
                    });
        }
    }

    /**
     * The cached and parsed list: the resources plus the version that is compared against the
     * server's.
     */
    static class RankLevelListModel extends BaseModel {

        private static final long serialVersionUID = 1L;

        public ArrayList<RankLevelModel> resources;

        public int version;

        private RankLevelListModel() {
        }
    }

    @NetRequest.RequestInfo(url = "RANK_RESOURCE", urlBuilder = InkeDefaultURLBuilder.class)
    static class RequestRankResourceParam extends ParamEntity {
        public String scale;
        public int ui_version;
        public String version;

        private RequestRankResourceParam() {
        }
    }
}
