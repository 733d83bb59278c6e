package common;

/** Hears one upload (Uploader): its progress, its end when the server took the file, or its failure. */
public interface UploadListener {

    void onProgress(UploadProgress measurement);

    void onFinish(UploadResult result);

    /** from: the URL the upload went to. */
    void onError(UploadProgress measurement, String from, Exception e);
}
