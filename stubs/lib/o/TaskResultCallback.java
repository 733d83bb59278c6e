// Stand-in for the Huawei game buoy SDK's task callback (vendor code, not on Maven Central): how a buoy task reports
// that it succeeded or failed, with a result code and text.
package o;

public interface TaskResultCallback {
    void onSuccess(int resultCode, String resultDesc);

    void onFailure(int resultCode, String resultDesc);
}
