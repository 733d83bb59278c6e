package o;

import com.galleza.common.appupdate.entity.UpdateError;
import com.quavatro.ingkee.logger.IKLog;

/** Receives the update job's errors (UpdateHelper.fail); logs them. */
public class UpdateErrorHandler {

    public void onError(UpdateError error) {
        IKLog.e("app update: %s", error);
    }
}
