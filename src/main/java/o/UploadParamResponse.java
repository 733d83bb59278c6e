/*
 * Response handler for requests that fetch upload parameters. It keeps a ReqUploadParam set by
 * callers and counts any non-null body as success.
 */
package o;

import android.util.Log;

import com.quavatro.ingkee.network.upload.param.ReqUploadParam;

import org.json.JSONObject;

public class UploadParamResponse extends JsonResultResponse {

    private ReqUploadParam uploadParam;

    @Override
    public boolean checkError(JSONObject root) {
        // Always false, so parse marks this response as failed only when the body cannot be
        // parsed.
        return false;
    }

    @Override
    public Object getParamEntity() {
        // Returns the upload parameter instead of the paramEntity stored in BaseResponse.
        return getParam();
    }

    /**
     * 获取上传参数对象
     */
    public ReqUploadParam getUploadParam() {
        return uploadParam;
    }

    public void setUploadParam(ReqUploadParam param) {
        uploadParam = param;
    }


    @Override
    public boolean onResult(String responseStr, JSONObject jsonObject) {

        Log.d("IKNetwork", "result: " + responseStr + " jsonObject: " + jsonObject);

        // Succeeds for any non-null body, even one with no upload data.
        return responseStr != null;
    }

    public ReqUploadParam getParam() {
        return uploadParam;
    }
}
