package app;

import com.galleza.common.appupdate.entity.UpdateEntity;

/**
 * Callback that receives the update's entity together with the UpdateDialog showing it.
 */
public interface UpdateCallback {
    void onUpdate(UpdateEntity entity, UpdateDialog dialog);
}
