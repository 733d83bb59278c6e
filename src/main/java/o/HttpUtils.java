/*
 * Builds pieces of OkHttp requests from the app's HttpHeaders and HttpParams: query strings,
 * header sets, and form or multipart bodies. It also deletes files and resets DownloadProgress
 * records.
 */
package o;

import android.text.TextUtils;
import android.util.Log;

import com.quavatro.ingkee.network.http.HttpHeaders;
import com.quavatro.ingkee.network.http.HttpParams;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpUtils {

    private static final String TAG = "HttpUtils";

    public static String appendParams(String url, Map<String, List<String>> paramsMap) {
        String encode;
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(url);
            // The separator is & when the url already holds a ? or & after its first character;
            // otherwise it is ?.
            if (url.indexOf('&') > 0 || url.indexOf('?') > 0) {
                sb.append("&");
            } else {
                sb.append("?");
            }

            for (Map.Entry<String, List<String>> entry : paramsMap.entrySet()) {
                for (String s : entry.getValue()) {
                    // Only values are URL-encoded as UTF-8, and keys are appended as given. Each
                    // value of a key yields its own key=value pair.
                    encode = URLEncoder.encode(s, "UTF-8");
                    sb.append(entry.getKey()).append("=").append(encode).append("&");
                }
            }
            sb.deleteCharAt(sb.length() - 1);
            return sb.toString();
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "createUrlFromParams: ", e);
            return url;
        }
    }


    public static Request.Builder buildHeaders(HttpHeaders headers) {
        Request.Builder requestBuilder = new Request.Builder();
        if (headers.headersMap.isEmpty()) {
            return requestBuilder;
        }
        Headers.Builder headersBuilder = new Headers.Builder();
        // Headers.Builder.add throws on a null or invalid name or value. The catch stops adding at
        // that point and keeps the headers added so far.
        try {
            for (Map.Entry<String, String> entry : headers.headersMap.entrySet()) {
                headersBuilder.add(entry.getKey(), entry.getValue());
            }
        } catch (Exception e) {
            Log.e(TAG, "appendHeaders: ", e);
        }
        requestBuilder.headers(headersBuilder.build());
        return requestBuilder;
    }

    public static RequestBody buildRequestBody(HttpParams httpParams, boolean multiPart) {
        // A url-encoded form body is used only when there are no files and multipart was not asked
        // for. Otherwise every field and file goes into one multipart/form-data body, with text
        // fields before files.
        if (httpParams.fileParamsMap.isEmpty() && !multiPart) {
            FormBody.Builder formBodyBuilder = new FormBody.Builder();
            for (String key : httpParams.urlParamsMap.keySet()) {
                List<String> urlValues = httpParams.urlParamsMap.get(key);
                for (String value : urlValues) {
                    formBodyBuilder.add(key, value);
                }
            }
            return formBodyBuilder.build();
        } else {
            MultipartBody.Builder multipartBuilder = new MultipartBody.Builder().setType(
                    MultipartBody.FORM);
            if (!httpParams.urlParamsMap.isEmpty()) {
                for (Map.Entry<String, List<String>> entry : httpParams.urlParamsMap
                        .entrySet()) {
                    List<String> values = entry.getValue();
                    for (String value : values) {
                        multipartBuilder.addFormDataPart(entry.getKey(), value);
                    }
                }
            }
            for (Map.Entry<String, List<HttpParams.FileWrapper>> entry : httpParams.fileParamsMap.entrySet()) {
                for (HttpParams.FileWrapper wrapper : entry.getValue()) {
                    // Each file part uses the wrapper's own content type and file name under the
                    // map key.
                    RequestBody fileBody = RequestBody.create(wrapper.contentType, wrapper.file);
                    multipartBuilder.addFormDataPart(entry.getKey(), wrapper.fileName, fileBody);
                }
            }
            return multipartBuilder.build();
        }
    }

    public static boolean deleteFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            // An empty path or a missing file counts as already deleted and returns true.
            return true;
        }

        File targetFile = new File(filePath);
        if (!targetFile.exists()) {
            return true;
        }

        String toBeDeleted = targetFile.getAbsolutePath();
        // The file is renamed to its path plus the current time in milliseconds, and then the
        // renamed path is deleted. The result therefore reports on the renamed path and is false
        // when the rename did not happen.
        File to = new File(toBeDeleted + System.currentTimeMillis());
        targetFile.renameTo(to);
        return to.delete();
    }


    public static void clearBox(DownloadProgress record) {
        // Removes the record's file and zeroes its downloaded size, progress, total size and
        // speed. A null record is ignored.
        if (record != null) {
            deleteFile(record.getFilePath());
            record.setDownloadedSize(0L);
            record.setProgress(0.0F);
            record.setTotalSize(0L);
            record.setSpeed(0L);
        }
    }
}
