/*
 * Singleton for log uploads that keeps a main-thread Handler, an RxJava subscription group and a
 * list of files, and declares the parameter class for the upload-token request.
 */
package com.quavatro.ingkee.log.upload.manager;

import android.os.Handler;
import android.os.Looper;

import com.quavatro.ingkee.log.upload.model.ReqUploadUrlParamEntity;
import com.quavatro.ingkee.network.http.param.ParamEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import o.NetRequest;

import rx.subscriptions.CompositeSubscription;

public class IKLogUploadManager {

    private static final IKLogUploadManager INSTANCE = new IKLogUploadManager();
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private CompositeSubscription subscriptions = new CompositeSubscription();
    private final int retryCount = 1;

    private IKLogUploadManager() {
    }


    /**
     * 获取上传token的请求参数
     */
    @NetRequest.RequestInfo(url = "UPLOAD_TOKEN", urlBuilder = UploadUrlBuilder.class)
    class ReqUploadTokenParam extends ParamEntity {
        /**
         * One entry per resource that needs a token. The annotation ties this request to the
         * UPLOAD_TOKEN key and to UploadUrlBuilder.
         */
        List<ReqUploadUrlParamEntity> resource;
    }

    private final int requestType = 0;
    private ArrayList<File> files = new ArrayList<>();
}
