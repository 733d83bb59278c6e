/*
 * Contract for checking for an update from a URL and then running it while reporting through a
 * callback.
 */
package o;

import app.UpdateCallback;
import com.galleza.common.appupdate.entity.UpdateEntity;

public interface UpdateService {

    boolean isUpdating();

    UpdateEntity fetchUpdate(String checkUrl) throws Exception;

    void onUpdate(String url, UpdateCallback callback) throws Exception;
}
