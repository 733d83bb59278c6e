/*
 * Zips log files and uploads them when the device is shaken, through one eagerly created
 * singleton. After startShake, a shake opens a progress dialog and a background thread collects
 * every regular file under the given directories into one zip in the cache directory. The zip's
 * length and MD5 are sent to the UPLOAD_TOKEN service to get an upload URL, and the zip is then
 * pushed to that URL through UploadObservables. Progress and the outcome are posted to the main
 * thread through one Handler, which updates the dialog, copies a successful URL to the clipboard
 * and either passes it to a one-shot callback or reports it through LogReportModel. Shake
 * detection is paused while a dialog is open and resumes when the dialog is dismissed or zipping
 * fails.
 */
package com.quavatro.ingkee.log.upload.manager;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.galleza.lovemoons.LogReportModel;
import com.quavatro.ingkee.log.upload.model.ReqUploadUrlModel;
import com.quavatro.ingkee.log.upload.model.ReqUploadUrlParamEntity;
import com.quavatro.ingkee.log.upload.model.UploadFileModel;
import com.quavatro.ingkee.log.upload.model.UploadUrlEntity;
import com.quavatro.ingkee.log.upload.model.UploadUrlFormEntity;
import com.quavatro.ingkee.log.upload.model.UploadUrlHeaderEntity;
import com.quavatro.ingkee.log.upload.model.UploadUrlResultEntity;
import com.quavatro.ingkee.log.upload.shake.IKShakeShake;
import com.quavatro.ingkee.log.upload.ui.IKLogUploadDialog;
import com.quavatro.ingkee.logger.IKLog;
import com.quavatro.ingkee.network.http.DefaultSubscriber;
import com.quavatro.ingkee.network.http.param.ParamEntity;
import com.quavatro.ingkee.network.upload.param.ReqUploadParam;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import common.DialogUtils;
import com.quavatro.ingkee.network.http.RequestExecutor;
import o.NetRequest;
import o.ServiceInfoManager;
import o.ResponseCallback;
import o.ErrorMapFunc;
import common.UploadResult;
import common.ResponseResult;
import app.JsonUtils;
import common.UserManager;
import common.Md5Utils;
import common.UploadListener;
import common.UploadProgress;
import o.UploadObservables;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public class LogUploadManager {

    /**
     * Created once when the class loads. The dialog, detector, callback and collection list below
     * are instance fields, so every caller shares them.
     */
    private static final LogUploadManager INSTANCE = new LogUploadManager();

    /**
     * Result codes passed to showUploadResult. The one-argument overload also treats 0 as a
     * zipping failure, so the same number means different things in the two overloads.
     */
    private final int resultSuccess = 0;
    private final int resultFailure = 1;
    /**
     * Zipping and network callbacks run off the main thread, so every dialog, clipboard and Toast
     * change is posted through this handler. stopShake clears all of its pending runnables at
     * once.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Stopped while a dialog is on screen so shakes cannot stack dialogs, then started again when
     * the dialog is dismissed or zipping fails.
     */
    IKShakeShake shakeHelper;
    /**
     * Created for each shake and replaced by the next one; the UI runnables check it for null
     * because stopShake can clear it before they run.
     */
    IKLogUploadDialog uploadDialog;
    /**
     * Collects the upload-URL request subscriptions made in uploadFile.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    public static LogUploadManager getInstance() {
        return INSTANCE;
    }

    private LogUploadManager() {
    }

    /**
     * Must be called before an upload can show a dialog, because it is the only place in this
     * class that sets appContext and creates uploadDialog. Calling it again replaces the detector
     * without stopping the previous one.
     */
    public void startShake(Context activityContext, String token, String uid, ArrayList<String> paths, int theme) {
        // The application context is kept for Toasts and the clipboard because it outlives the
        // activity. The activity itself is held only weakly, so the listener does not keep it
        // alive.
        appContext = activityContext.getApplicationContext();
        WeakReference<Context> contextRef = new WeakReference<>(activityContext);
        if (contextRef.get() == null) {
            return;
        }
        // The listener is attached after start(); a shake that arrives between the two calls has
        // no listener to receive it.
        shakeHelper = new IKShakeShake(contextRef.get());
        shakeHelper.start();
        shakeHelper.setOnShakeListener(new IKShakeShake.OnShakeListener(){
            @Override
            public void onShake() {
                if (contextRef.get() == null) {
                    return;
                }
                // A finishing activity cannot host a new dialog, so the shake is ignored.
                if (contextRef.get() instanceof Activity && ((Activity) contextRef.get()).isFinishing()) {
                    return;
                }

                // Detection stays off until the dialog's dismiss listener starts it again.
                if (shakeHelper != null) {
                    shakeHelper.stop();
                }

                // A theme of 0 selects the dialog's default constructor; any other value is passed
                // through as the theme.
                if (theme == 0) {
                    uploadDialog = new IKLogUploadDialog(contextRef.get());
                } else {
                    uploadDialog = new IKLogUploadDialog(contextRef.get(), theme);
                }
                // The dialog itself is shown later by uploadFile, and only once zipping has
                // succeeded.
                uploadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (shakeHelper != null) {
                            shakeHelper.start();
                        }
                    }
                });
                // Zipping, hashing and building the request run on a new thread so the shake
                // callback returns at once. The arguments go into uploadLogInternal's (path,
                // token) slots as (token, uid), so the task name is built from token and
                // UserManager receives uid.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        uploadLogInternal(contextRef.get(), token, uid, paths);
                    }
                }).start();
            }
        });
    }

    /**
     * Besides stopping detection, this removes every pending posted runnable, including progress
     * updates and the 5-second auto-dismiss, before the dialog itself is dismissed.
     */
    public void stopShake() {
        mainHandler.removeCallbacksAndMessages(null);
        if (shakeHelper != null) {
            shakeHelper.stop();
            shakeHelper.setOnShakeListener(null);
            shakeHelper = null;
        }
        if (uploadDialog != null) {
            DialogUtils.dismiss(uploadDialog);
            uploadDialog = null;
        }
    }

    /**
     * The task name is path plus "/" plus the current time in milliseconds; path "logs" at time
     * 12345 gives "logs/12345". The callback replaces any earlier one and is used for at most one
     * success. Work runs on the calling thread, so callers should not use the main thread.
     */
    public void uploadLog(Context activityContext, String path, String token, ArrayList<String> paths, UploadUrlCallback callback) {
        String uid = path + "/" + String.valueOf(System.currentTimeMillis());
        uploadUrlCallback = callback;
        startShakeListening(activityContext.getApplicationContext(), uid, token, paths);
    }

    /**
     * Shake-triggered entry point. It passes a null callback, so a success is reported through
     * reportUrl rather than handed back.
     */
    private void uploadLogInternal(Context activityContext, String path, String token, ArrayList<String> paths) {
        uploadLog(activityContext, path, token, paths, null);
    }

    /**
     * A null path list returns without any dialog or Toast, so the shake only pauses detection.
     */
    private void startShakeListening(final Context context, final String uid, final String token, ArrayList<String> paths) {
        if (paths == null) {
            return;
        }
        // The value passed as token is stored as the user id, and the request model later receives
        // it as its uid as well.
        UserManager.getInstance().setUid(token);

        // The same cache-dir zip name is used by every upload. FileOutputStream truncates it, so
        // each run overwrites the previous archive.
        String zipPath = context.getCacheDir().getAbsolutePath() + File.separator + "uploadTemp.zip";
        File zipFile = new File(zipPath);
        // A failed createNewFile is only logged; opening the stream in zipFiles then fails and
        // takes the onError path.
        if (!zipFile.exists()) {
            try {
                zipFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Only paths that exist and are directories contribute files; a path naming a plain file
        // is skipped.
        ArrayList<File> files = new ArrayList<>();
        for (String pathName : paths) {
            File file = new File(pathName);
            if (file.exists() && file.isDirectory()) {
                // collectFiles appends into the shared collectedFiles list and returns it, so it
                // is cleared for each top-level directory. addAll copies the contents before the
                // next clear. Listing the same directory twice adds its files twice.
                collectedFiles.clear();
                ArrayList<File> collected = collectFiles(pathName);
                if (collected != null) {
                    files.addAll(collected);
                }
            }
        }
        // The callback runs synchronously on this background thread, so uploadFile also starts
        // there.
        zipFiles(zipFile, files, false, new ZipCallback() {
            @Override
            public void onSuccess(File zipFile) {
                uploadFile(context, uid, zipFile, token);
            }

            @Override
            public void onError(Exception e) {
                // Code 0 makes the one-argument overload dismiss the dialog and show the
                // zipping-failure Toast.
                showUploadResult(0);
                if (shakeHelper != null) {
                    shakeHelper.start();
                }
            }
        });
    }

    /**
     * Accumulator shared by the recursive collectFiles calls. It is an instance field, so two
     * uploads running at the same time would use the same list.
     */
    private ArrayList<File> collectedFiles = new ArrayList<>();

    /**
     * Returns null for an empty path or a path that is not an existing directory. Otherwise it
     * returns the shared collectedFiles list after appending the regular files found at every
     * depth.
     */
    private ArrayList<File> collectFiles(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File pathFile = new File(path);
        if (!pathFile.exists() || !pathFile.isDirectory()) {
            return null;
        }
        File[] files = pathFile.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    // The recursive call's return value is ignored because it appends to the same
                    // shared list.
                    collectFiles(file.getAbsolutePath());
                } else if (file.isFile()) {
                    collectedFiles.add(file);
                }
            }
        }
        // Returns the shared list itself rather than a copy, so the caller must copy it before the
        // next clear.
        return collectedFiles;
    }


    /**
     * Writes each file as a flat entry with no directory structure, then calls onSuccess or
     * onError on the calling thread. With deleteSourceFile true, the archive passed in is deleted
     * after onSuccess returns.
     */
    private void zipFiles(File zipFile, Iterable<File> resFiles, boolean deleteSourceFile, ZipCallback callback) {
        ZipOutputStream zipout = null;
        try {
            zipout = new ZipOutputStream(new FileOutputStream(zipFile));
            // The running counter keeps entry names unique when files in different folders share a
            // name. For "/a/log.txt" and "/b/log.txt" it gives "1_log.txt" and "2_log.txt".
            int count = 1;
            for (File resFile : resFiles) {
                String fileName = resFile.getAbsolutePath();
                // When a path has no "/", the full path becomes the entry name and the counter
                // does not advance.
                int index = fileName.lastIndexOf("/");
                if (index != -1) {
                    fileName = count + "_" + fileName.substring(index + 1);
                    ++count;
                }
                ZipEntry zipEntry = new ZipEntry(fileName);
                //将压缩文件加到zip输出流之中
                zipout.putNextEntry(zipEntry);
                //将文件内容写到zipout中，通过inputStream
                FileInputStream inputStream = new FileInputStream(resFile);
                try {
                    copyStream(inputStream, zipout);
                } finally {
                    inputStream.close();
                }
                zipout.closeEntry();
            }
            // finish writes the zip central directory. The stream is closed here before onSuccess
            // so the archive is complete on disk when it is hashed and uploaded.
            zipout.finish();
            zipout.close();

            if (callback != null) {
                callback.onSuccess(zipFile);
            }

            if (deleteSourceFile) {
                deleteFile(zipFile);
            }
        } catch (IOException e1) {
            if (callback != null) {
                callback.onError(e1);
            }
            e1.printStackTrace();
        } finally {
            if (zipout != null) {
                try {
                    zipout.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * Copies in 2048-byte chunks until read returns -1. It leaves both streams open, so the caller
     * can close the zip entry and keep writing.
     */
    private static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[2048]; //自定义一个位数组，一次就从缓冲区读取这么些个字节
        int len1;
        while ((len1 = in.read(buffer)) != -1) {
            out.write(buffer, 0, len1); //如果读取到的u不是-1,就把buffer中的内容写到zip输出流
        }
    }


    /**
     * Failures are only logged or swallowed, so callers get no signal that the file still exists.
     */
    public static void deleteFile(File file) {
        try {
            boolean isDeleted = file.delete();
            if (!isDeleted) {
                Log.w("Uploader", "delete file failed, file = " + file);
            }
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * Runs on the thread that finished zipping. Only the dialog is shown on the main thread; the
     * request model, MD5 and token array are built here before the upload-URL request starts.
     */
    private void uploadFile(final Context context, final String taskName, File zipFile, final String token) {

        // The dialog appears only now, after zipping has succeeded; a zipping failure never shows
        // it.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (uploadDialog != null) {
                    DialogUtils.show(uploadDialog);
                }
            }
        });

        // The model holds exactly one entry, the zip. Both the token array and the later URL
        // matching rely on this list's order.
        final ReqUploadUrlModel requestModel = new ReqUploadUrlModel();
        UploadFileModel uploadFileModel = new UploadFileModel();
        uploadFileModel.filePath = zipFile.getAbsolutePath();
        uploadFileModel.type = "log";
        uploadFileModel.length = zipFile.length();
        uploadFileModel.task = taskName;
        requestModel.uid = token;

        // Must run before buildTokenArray, which reads the base64 MD5 that this call sets.
        fillFileMd5(uploadFileModel, zipFile);
        ArrayList<UploadFileModel> entityList = new ArrayList<>();
        entityList.add(uploadFileModel);
        requestModel.entityList = entityList;

        // The array is non-null here because entityList always has one entry.
        JSONArray resourceJson = buildTokenArray(entityList);

        // Chain: fetch the upload URLs, drop and report a missing body, parse the JSON, drop and
        // report an error result or a missing response list, then start the CDN upload for each
        // file. Each filter that rejects shows the failure Toast itself, because a filtered-out
        // item ends the chain without calling onError.
        Subscription subscription = requestUploadTokens(context, resourceJson, null)
                .filter(new Func1<ResponseResult<String>, Boolean>() {
                    @Override
                    public Boolean call(ResponseResult<String> result) {
                        if (result != null) {
                            TextUtils.isEmpty(result.getResult());
                        }
                        // A null or empty body stops the chain here and shows the failure message.
                        boolean hasBody = result != null && !TextUtils.isEmpty(result.getResult());
                        if (!hasBody) {
                            showUploadResult(resultFailure);
                        }
                        return hasBody;
                    }
                })
                .map(new Func1<ResponseResult<String>, UploadUrlResultEntity>() {
                    // A parse failure still yields an entity, with whatever fields were read
                    // before the exception, so the next filter decides whether it is usable.
                    @Override
                    public UploadUrlResultEntity call(ResponseResult<String> stringtaskResult) {
                        return parseUploadUrlResult(stringtaskResult.getResult());
                    }
                })
                .filter(new Func1<UploadUrlResultEntity, Boolean>() {
                    // A result passes only if isSuccess() holds and the response list is non-null;
                    // an empty list still passes.
                    @Override
                    public Boolean call(UploadUrlResultEntity uploadUrlResultEntity) {
                        if (uploadUrlResultEntity != null && uploadUrlResultEntity.isSuccess()) {
                            ArrayList<UploadUrlEntity> response = uploadUrlResultEntity.response;
                        }
                        boolean valid = uploadUrlResultEntity != null && uploadUrlResultEntity.isSuccess() && uploadUrlResultEntity.response != null;
                        if (!valid) {
                            showUploadResult(resultFailure);
                        }
                        return valid;
                    }
                })
                .doOnNext(new Action1<UploadUrlResultEntity>() {
                    // Pairs the i-th file with the i-th returned URL, so the response must list at
                    // least one URL per file, in request order. uploadState is set to 0 before the
                    // upload starts and later changes to 2 on finish or 3 on error.
                    @Override
                    public void call(UploadUrlResultEntity result) {
                        int size = requestModel.entityList.size();
                        for (int i = 0; i < size; i++) {
                            UploadFileModel uploadFileModel = requestModel.entityList.get(i);
                            uploadFileModel.uploadUrlEntity = result.response.get(i);
                            uploadFileModel.uploadState = 0;
                            uploadToCdn(requestModel, taskName, uploadFileModel);
                        }
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    // An error from the request shows the failure Toast; DefaultSubscriber then
                    // receives the terminal error.
                    @Override
                    public void call(Throwable throwable) {
                        showUploadResult(resultFailure);
                    }
                })
                .subscribe(new DefaultSubscriber("UploadBusinessModel uploadCDNTask()"));
        // The subscription is kept in the composite.
        subscriptions.add(subscription);
    }

    /**
     * Completion, progress and errors are matched back to a file by comparing request URLs.
     * Failures are reported both through the listener's onError and through onErrorReturn, which
     * emits null instead of an error.
     */
    private void uploadToCdn(final ReqUploadUrlModel requestModel, final String taskName, final UploadFileModel uploadFileModel) {
        uploadWithUrl(new UploadListener() {
            @Override
            public void onProgress(UploadProgress measurement) {
                // Progress is shown only for the file whose assigned URL equals the measured
                // request URL; the loop stops at the first match.
                List<UploadFileModel> entityList = requestModel.entityList;
                if (entityList != null) {
                    int size = entityList.size();
                    for (int i = 0; i < size; ++i) {
                        UploadFileModel uploadFileModel = requestModel.entityList.get(i);
                        if (uploadFileModel.uploadUrlEntity != null && measurement.getRequestUrl() != null) {
                            if (measurement.getRequestUrl().equals(uploadFileModel.uploadUrlEntity.url)) {
                                reportProgress(uploadFileModel.type, measurement.getProgress());
                                break;
                            }
                        }
                    }
                }
            }

            @Override
            public void onFinish(UploadResult result) {
                // Marks the matching file finished (state 2), forces the dialog to 100% and
                // reports success with the request URL. The success shows the link, copies it and
                // either calls the callback or reports the URL.
                Observable.from(requestModel.entityList)
                        .filter(new Func1<UploadFileModel, Boolean>() {
                            @Override
                            public Boolean call(UploadFileModel uploadFileModel) {
                                return uploadFileModel.uploadUrlEntity != null && result.getParam() != null
                                        && uploadFileModel.uploadUrlEntity.url.equals(result.getParam().requestUrl);
                            }
                        })
                        .doOnNext(new Action1<UploadFileModel>() {
                            @Override
                            public void call(UploadFileModel uploadFileModel) {
                                uploadFileModel.uploadState = 2;
                                reportProgress(uploadFileModel.type, 1.0f);
                                showUploadResult(resultSuccess, taskName, result.getParam().requestUrl);
                            }
                        }).subscribe(new DefaultSubscriber("uploadCDNTask onFinish"));
            }

            @Override
            public void onError(UploadProgress measurement, String from, Exception e) {
                // The one-argument call runs first and dismisses the dialog. The three-argument
                // call below runs only for a file whose URL matches the failed request, and then
                // only updates the progress text and schedules another dismiss.
                showUploadResult(resultFailure);
                Observable.from(requestModel.entityList)
                        .filter(new Func1<UploadFileModel, Boolean>() {
                            @Override
                            public Boolean call(UploadFileModel uploadFileModel) {
                                UploadUrlEntity uploadUrlEntity = uploadFileModel.uploadUrlEntity;
                                return uploadUrlEntity != null && measurement != null && uploadUrlEntity.url.equals(measurement.getRequestUrl());
                            }
                        })
                        .doOnNext(new Action1<UploadFileModel>() {
                            @Override
                            public void call(UploadFileModel uploadFileModel) {
                                uploadFileModel.uploadState = 3;
                                showUploadResult(resultFailure, taskName, uploadFileModel.uploadUrlEntity.url);
                            }
                        }).subscribe(new DefaultSubscriber("uploadCDNTask onError"));
            }

        }, uploadFileModel).onErrorReturn(new ErrorMapFunc<UploadResult>() {
            // Turns a thrown error into a null result after showing the failure Toast, so the
            // subscriber sees normal completion.
            @Override
            public UploadResult mapError(Throwable throwable) {
                showUploadResult(resultFailure);
                return null;
            }
        }).subscribe(new DefaultSubscriber("UploadBusinessModel handleGetUploadUrlResult()"));
    }

    /**
     * Converts a 0–1 fraction to a whole percentage and shows it on the dialog from the main
     * thread.
     */
    final void reportProgress(String type, float progress) {
        // The cast truncates: 0.456 gives 45, and 1.2 gives 120, which the next line clamps to
        // 100.
        int percent = (int) (progress * 100.0F);
        final int displayPercent = percent > 100 ? 100 : percent;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (uploadDialog != null) {
                    uploadDialog.setProgress(displayPercent + "%");
                }
            }
        });
    }

    /**
     * Set only by startShake, and used for Toasts and the clipboard.
     */
    private Context appContext;

    /**
     * Sends successful URLs to the log report service when no callback is waiting.
     */
    private LogReportModel reportModel = new LogReportModel();
    /**
     * One-shot: cleared after its first success, so later successes go to reportUrl instead.
     */
    private  UploadUrlCallback uploadUrlCallback;

    /**
     * Here 0 means success (resultSuccess), while in the one-argument overload 0 means zipping
     * failed. This form is also called on upload errors, and then the URL is not passed to the
     * callback or to reportUrl.
     */
    final void showUploadResult(final int result, final String uid, final String url) {
        // Appearance and callback are handled separately: the dialog is updated only if one
        // exists, while the log line and the callback or reportUrl run regardless.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (uploadDialog != null) {
                    // This branch touches appContext. In this class, uploadDialog is created only
                    // inside startShake's listener, after appContext has been set.
                    if (result == 0) {//success
                        ClipboardManager clipboard = (ClipboardManager) appContext.getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("text", url);
                        clipboard.setPrimaryClip(clip);
                        uploadDialog.hideImage();
                        uploadDialog.setContent("上传成功,下载地址：\n" + url);
                        uploadDialog.setProgress("已复制到剪贴板");
                    } else {//failure
                        uploadDialog.setProgress("上传失败");
                    }
                    dismissDelayed();
                }
                IKLog.d("摇一摇日志url = " + url);
                // Only success codes deliver a URL. A waiting callback takes it once and is then
                // cleared; otherwise the URL is reported.
                if (result == resultSuccess && uploadUrlCallback != null) {
                    uploadUrlCallback.onUrl(url);
                    uploadUrlCallback = null;
                } else if (result == resultSuccess) {
                    reportUrl(url);
                }
            }
        });
    }

    /**
     * DefaultSubscriber handles the result, and the URL is included in its tag.
     */
    private void reportUrl(String url) {
        reportModel.uploadLogURL(url)
                .subscribe(new DefaultSubscriber("report log error." + url));
    }

    /**
     * Closes the result dialog 5000 ms later, giving time to read or copy the link. stopShake
     * cancels this through removeCallbacksAndMessages, and the dialog's dismiss listener restarts
     * shake detection.
     */
    private void dismissDelayed() {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (uploadDialog != null) {
                    uploadDialog.dismiss();
                }
            }
        }, 5000);
    }

    // result: 0 when zipping failed, 1 when the upload failed
    private void showUploadResult(final int result) {
        // Dismisses at once instead of after a delay, so failures leave no dialog on screen. A
        // code outside 0 and resultFailure would dismiss the dialog with no Toast.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {//主线程运行
                if (uploadDialog != null) {
                    uploadDialog.dismiss();
                }
                if (appContext != null) {
                    if (result == 0) {
                        Toast.makeText(appContext, "压缩失败，请重试...", Toast.LENGTH_SHORT).show();
                    } else if (result == resultFailure) {
                        Toast.makeText(appContext, "上传失败，请重试...", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Builds the result field by field with opt getters, so missing keys become defaults instead
     * of throwing. A JSONException, such as a body that is not a JSON object, is only logged and
     * returns whatever was filled in so far.
     */
    private UploadUrlResultEntity parseUploadUrlResult(String result) {
        UploadUrlResultEntity resultEntity = new UploadUrlResultEntity();

        try {
            JSONObject object = new JSONObject(result);
            resultEntity.dm_error = object.optInt("dm_error");
            resultEntity.error_msg = object.optString("error_msg");
            // Each array item becomes one UploadUrlEntity, in array order, which is the order
            // doSomething's pairing in uploadFile relies on.
            JSONArray jsonArray = object.optJSONArray("response");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject urlObject = jsonArray.optJSONObject(i);

                    UploadUrlEntity uploadUrlEntity = new UploadUrlEntity();
                    uploadUrlEntity.method = urlObject.optString("method");
                    uploadUrlEntity.url = urlObject.optString("url");
                    uploadUrlEntity.effect_url = urlObject.optString("effect_url");

                    UploadUrlHeaderEntity headerModel = new UploadUrlHeaderEntity();
                    JSONObject headerJson = urlObject.optJSONObject("headers");

                    if (headerJson != null) {
                        Iterator<String> headerIterator = headerJson.keys();
                        while (headerIterator.hasNext()) {
                            String key = headerIterator.next().toString();
                            JSONArray headerArray = headerJson.optJSONArray(key);
                            if (headerArray != null && headerArray.length() > 0) {
                                // Only the first value of each header array is kept;
                                // {"X-A":["a","b"]} stores X-A=a. Keys with empty arrays are
                                // skipped. headers stays null when the object has no "headers",
                                // and uploadWithEntity reads headers.map.
                                headerModel.map.put(key, headerArray.optString(0));
                            }
                        }
                        uploadUrlEntity.headers = headerModel;
                    }

                    UploadUrlFormEntity urlFormEntity = new UploadUrlFormEntity();
                    JSONObject formJson = urlObject.optJSONObject("form");
                    if (formJson != null) {
                        Iterator<String> formIterator = formJson.keys();
                        while (formIterator.hasNext()) {
                            String key = formIterator.next().toString();
                            JSONArray formArray = formJson.optJSONArray(key);
                            if (formArray != null && formArray.length() > 0) {
                                urlFormEntity.map.put(key, formArray.optString(0));
                            }
                        }
                        uploadUrlEntity.formModel = urlFormEntity;
                    }
                    // Form fields follow the same first-value rule.
                    resultEntity.response.add(uploadUrlEntity);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return resultEntity;
    }

    /**
     * Each file becomes an object with type, length, the base64 MD5 under "md5" and the task name.
     * An entry whose put throws is left out of the array. A null or empty list returns null.
     */
    private JSONArray buildTokenArray(List<UploadFileModel> uploadFileModels) {
        if (uploadFileModels != null && uploadFileModels.size() > 0) {
            JSONArray array = new JSONArray();
            for (UploadFileModel uploadFileModel : uploadFileModels) {
                JSONObject json = new JSONObject();
                try {
                    json.put("type", uploadFileModel.type);
                    json.put("length", uploadFileModel.length);
                    json.put("md5", uploadFileModel.base64);
                    json.put("task", uploadFileModel.task);
                    array.put(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return array;
        }

        return null;
    }

    /**
     * Sends the array to the URL registered as UPLOAD_TOKEN after turning it into typed entities
     * through a JSON round trip. The jsonArray argument must be non-null because toString is
     * called on it.
     */
    private Observable<ResponseResult<String>> requestUploadTokens(Context appContext, JSONArray jsonArray, ResponseCallback<ResponseResult<String>> listener) {
        ReqUploadTokenParam param = new ReqUploadTokenParam();
        param.requestUrl = ServiceInfoManager.getInstance().getUrl("UPLOAD_TOKEN");
        param.resource = JsonUtils.fromJsonList(jsonArray.toString(), ReqUploadUrlParamEntity.class);
        // StringResponseResult keeps the body as a raw string, which the chain in uploadFile
        // parses itself.
        return RequestExecutor.execute(param, new StringResponseResult(String.class), listener, (byte) 0);
    }

    /**
     * Keeps the raw response text instead of mapping it to a model, so parseUploadUrlResult can
     * read it.
     */
    class StringResponseResult extends ResponseResult {

        StringResponseResult(Class<String> tClass) {
            super(tClass);
        }

        /**
         * Parsing counts as successful whenever a body string arrived, whatever its content.
         */
        @Override
        public boolean parse(String result, JSONObject object) {
            this.result = result;
            return this.result != null;
        }

        public String getString() {
            return (String) result;
        }

        @Override
        public Object getResult() {
            return getString();
        }
    }

    /**
     * Hashes the zip once and stores two encodings: hex in realMd5 and base64 without line breaks,
     * used as the "md5" sent for the token. If the hash returns null, neither field is set.
     */
    private void fillFileMd5(UploadFileModel uploadFileModel, File file) {
        String base64 = "";
        byte[] mBytes = Md5Utils.md5(file);
        if (mBytes != null) {
            uploadFileModel.realMd5 = Md5Utils.toHex(mBytes);
            try {
                base64 = Base64.encodeToString(mBytes, Base64.NO_WRAP);
            } catch (Throwable e) { // NOSONAR
                e.printStackTrace();
                base64 = "";
            }
            uploadFileModel.base64 = base64;
        }
    }

    /**
     * Copies the local zip path into the URL entity before building the request, because
     * uploadWithEntity opens the file from that entity.
     */
    private Observable<UploadResult> uploadWithUrl(UploadListener listener, UploadFileModel model) {
        final UploadUrlEntity uploadUrlEntity = model.uploadUrlEntity;
        uploadUrlEntity.fileLocalPath = model.filePath;
        return uploadWithEntity(uploadUrlEntity, listener);
    }

    /**
     * Builds the upload request from the server-supplied method, URL and headers. The headers are
     * copied into a LinkedHashMap, so the request keeps the server's key order.
     */
    private Observable<UploadResult> uploadWithEntity(UploadUrlEntity uploadUrlEntity, UploadListener listener) {
        final ReqUploadParam reqUploadParam = new ReqUploadParam(uploadUrlEntity.url, new File(uploadUrlEntity.fileLocalPath));
        reqUploadParam.method = uploadUrlEntity.method;
        reqUploadParam.headers(new LinkedHashMap<>(uploadUrlEntity.headers.map));
        return UploadObservables.getInstance().createUploadObservable(reqUploadParam, listener);
    }

    /**
     * Both methods are called on the thread that ran zipFiles.
     */
    public interface ZipCallback {
        void onSuccess(File zipFile);

        void onError(Exception e);
    }

    /**
     * Receives the download URL of a successful upload, on the main thread, at most once per
     * registration.
     */
    public interface UploadUrlCallback {
        void onUrl(String url);
    }

    /**
     * Annotates the request parameter class with the same UPLOAD_TOKEN key that
     * requestUploadTokens resolves. The resource list is the request's content.
     */
    @NetRequest.RequestInfo(url = "UPLOAD_TOKEN", urlBuilder = UploadUrlBuilder.class)
    class ReqUploadTokenParam extends ParamEntity {
        List<ReqUploadUrlParamEntity> resource;
    }

}
