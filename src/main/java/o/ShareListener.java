/*
 * Callbacks for a share to a ShareTarget, from preparation and start through success, error or
 * cancellation. SimpleShareListener folds the three outcomes into a single onComplete call and
 * leaves onPrepare and onStart empty, so a subclass needs to implement only onComplete.
 */
package o;

import com.quavatro.ingkee.base.share.core.ShareTarget;

public interface ShareListener {


    void onPrepare(ShareTarget shareTarget);

    void onStart(ShareTarget shareTarget,String url);

    /**
     * 分享成功
     */
    void onSuccess(ShareTarget shareTarget, int errorCode);

    /**
     * 分享失败
     */
    void onError(ShareTarget shareTarget, int errorCode, Throwable error);

    /**
     * 取消了分享
     */
    void onCancel(ShareTarget shareTarget);

    abstract class SimpleShareListener implements ShareListener {

        @Override
        public final void onSuccess(ShareTarget shareTarget, int errorCode) {
            // The incoming errorCode is dropped; success always reports 200 with no error.
            onComplete(shareTarget, 200, null);
        }

        @Override
        public final void onError(ShareTarget shareTarget, int errorCode, Throwable error) {
            // The error code is passed through unchanged.
            onComplete(shareTarget, errorCode, error);
        }

        @Override
        public final void onCancel(ShareTarget shareTarget) {
            // Cancellation reports 201 with no error.
            onComplete(shareTarget, 201, null);
        }


        @Override
        public void onStart(ShareTarget shareTarget,String url){

        }

        @Override
        public void onPrepare(ShareTarget shareTarget) {

        }

        /**
         * @param result 200 on success, 201 on cancel, otherwise the error code
         * @param error may be null if success
         */
        protected abstract void onComplete(ShareTarget shareTarget, int result, Throwable error);
    }
}
