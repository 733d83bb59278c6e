/*
 * Sends one batch of track events: the list becomes JSON, is gzipped, and is posted as a byte body
 * through RequestExecutor, with the outcome reported through onSuccess or onFailure. Before any
 * request, three checks run in a fixed order (config switch, then network, then endpoint URL), and
 * each can end the call early with one callback.
 */
package com.quavatro.ingkee.mechanism.track;

import android.text.TextUtils;

import com.quavatro.ingkee.common.plugin.model.BaseModel;
import com.quavatro.ingkee.mechanism.helper.CrashReportAction;
import com.quavatro.ingkee.network.http.param.ParamByteEntity;
import com.quavatro.inke.base.track.TrackData;

import java.util.List;

import com.quavatro.ingkee.base.utils.android.Networks;
import com.quavatro.ingkee.network.http.RequestExecutor;
import app.JsonUtils;
import app.TrackUploader;
import common.GzipCompressor;
import o.ApiResult;
import o.LogUploadConfig;
import o.NetRequest;
import o.ServiceInfoManager;

import rx.functions.Action1;

/**
 * 基于RequestSender发送数据的上传机制
 */
class TrackDataUploader implements TrackUploader {

    @Override
    public void upload(List<TrackData> events, final Runnable onSuccess, final Runnable onFailure) {

        String jsonArray = JsonUtils.toJson(events);

        // getBytes() with no charset uses the platform default, which is UTF-8 on Android.
        final byte[] bodydata = GzipCompressor.compress(jsonArray.getBytes());
        // A null or empty compressed body returns before either callback runs, so the caller hears
        // neither success nor failure for this batch.
        if (bodydata == null || bodydata.length == 0) {
            return;
        }
        final TrackDataUploadParams params = new TrackDataUploadParams();
        params.bytes = bodydata;

        // With uploads switched off, the batch is reported as delivered without sending any
        // request.
        if (LogUploadConfig.isUploadDisabled()) {
            onSuccess.run();
            return;
        }
        if (!Networks.isNetworkAvailable()) {
            onFailure.run();
            return;
        }

        // An empty value, or one not starting with http, counts as failure. A value starting with
        // https also passes, since it begins with http.
        String testUrl = ServiceInfoManager.getInstance().getUrl("CLIENT_LOG_UPLOAD");
        if (TextUtils.isEmpty(testUrl) || !testUrl.startsWith("http")) {
            onFailure.run();
            return;
        }

        // doOnError runs onFailure before the error reaches the CrashReportAction error handler,
        // so a failed request both reports failure and is logged.
        RequestExecutor.execute(params, new ApiResult<>(BaseModel.class), null, (byte) 0).doOnError(
                new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        onFailure.run();
                    }
                }
        ).subscribe(new Action1<ApiResult<BaseModel>>() {
            @Override
            public void call(ApiResult<BaseModel> response) {
                // A response that arrives but fails isSuccess() still runs onFailure, just like a
                // transport error.
                if (response.isSuccess()) {
                    onSuccess.run();
                } else {
                    onFailure.run();
                }
            }

        }, new CrashReportAction("Json协议埋点系统数据上传"));
    }

    /**
     * Binds these params to the CLIENT_LOG_UPLOAD key and to TrackUrlBuilder. The body is the gzip
     * bytes that upload assigns.
     */
    @NetRequest.RequestInfo(url = "CLIENT_LOG_UPLOAD", urlBuilder = TrackUrlBuilder.class)
    static class TrackDataUploadParams extends ParamByteEntity {
        private TrackDataUploadParams() {
        }
    }

}
