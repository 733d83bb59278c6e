package common;

import com.quavatro.ingkee.network.upload.param.ReqUploadParam;

/** The end of one upload (Uploader): the upload it was, and the server's answer when it was taken. */
public class UploadResult {

    private final ReqUploadParam param;
    private final String response;

    public UploadResult(ReqUploadParam param, String response) {
        this.param = param;
        this.response = response;
    }

    public ReqUploadParam getParam() {
        return param;
    }

    public String getResponse() {
        return response;
    }
}
