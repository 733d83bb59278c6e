/*
 * Keeps verified models in a sparse array keyed by their integer id, filled from a server result
 * or from a disk cache. The callback passes successful data to handleModel. When the server list
 * is null or empty, handleModel falls back to the cached list. Otherwise it keeps the cached list
 * if the versions match, or first stores the server list in the cache. cacheResources then copies
 * the chosen list into the array on the calling thread.
 */
package com.quavatro.ingkee.mechanism.user.resource.verification;

import android.util.SparseArray;

import androidx.annotation.RestrictTo;

import com.quavatro.ingkee.common.plugin.model.BaseModel;
import com.quavatro.ingkee.logger.IKLog;
import com.quavatro.ingkee.mechanism.http.build.InkeDefaultURLBuilder;
import com.quavatro.ingkee.network.http.param.ParamEntity;

import java.util.ArrayList;

import o.NetRequest;
import o.CollectionUtils;
import shared.ResourceCache;
import shared.ResourceCallback;
import shared.ResourceKeys;
import o.ApiResult;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class VerifiedModelStore {

    private final SparseArray<VerifiedModel> verifiedById;
    private final ResourceCache<VerifiedListModel> cache;
    private ResourceCallback<ApiResult<VerifiedListModel>> callback = new ResourceCallback<ApiResult<VerifiedListModel>>() {
        @Override
        public void onResult(ApiResult<VerifiedListModel> at) {
            // Null, failed or data-less results leave the array and the cache unchanged.
            boolean ok = at != null && at.isSuccess() && at.getData() != null;
            if (!ok) {
                return;
            }
            VerifiedListModel qualifications = at.getData();
            handleModel(qualifications);
        }

        @Override
        public void onError(int i, String s) {
        }

    };

    public VerifiedModelStore() {
        super();
        this.verifiedById = new SparseArray<>();
        this.cache = new ResourceCache<>(ResourceKeys.verified(), VerifiedListModel.class);
    }

    private void handleModel(VerifiedListModel model) {
        if (model == null || CollectionUtils.isEmpty(model.resources)) {
            model = cache.get();
            if (model != null) {
                cacheResources(model.resources);
            }
        } else {
            VerifiedListModel qualifications1 = cache.get();
            IKLog.d("update verify res,服务端版本号：" + model.version + "  本地缓存版本号：" + versionOf(qualifications1));
            // Equal versions mean the cache is current, so it is reused and not rewritten; for
            // example, server 3 and cache 3.
            if (qualifications1 != null && model.version == qualifications1.version) {
                cacheResources(qualifications1.resources);
                return;
            }
            cache.put(model);
            cacheResources(model.resources);
        }
    }

    private void cacheResources(ArrayList<VerifiedModel> vMs) {
        // A null or empty list adds nothing and keeps the existing entries.
        if (CollectionUtils.isEmpty(vMs)) {
            return;
        }
        for (VerifiedModel model : vMs) {
            // Duplicate ids keep the last model in the list.
            this.verifiedById.put(model.id, model);
        }
    }

    /**
     * Returns 0 when nothing is cached; the value is only logged.
     */
    private int versionOf(VerifiedListModel model) {
        return model != null ? model.version : 0;
    }

    static class VerifiedListModel extends BaseModel {

        private static final long serialVersionUID = 1L;
        public ArrayList<VerifiedModel> resources;
        public int version;

        private VerifiedListModel() {
        }
    }

    /**
     * Request parameters for the VERIFIED_RESOURCE endpoint, built through InkeDefaultURLBuilder.
     */
    @NetRequest.RequestInfo(url = "VERIFIED_RESOURCE", urlBuilder = InkeDefaultURLBuilder.class)
    static class RequestVerifiedResourceParam extends ParamEntity {

        public String scale;
        public String version;

        private RequestVerifiedResourceParam() {
        }
    }
}
