package app;

import com.galleza.common.appupdate.entity.PromptEntity;
import com.galleza.common.appupdate.entity.UpdateEntity;

/**
 * Shows the user the update that a check found (app/DefaultUpdatePrompter).
 */
public interface UpdatePrompter {
    void showPrompt(UpdateEntity updateEntity, UpdateProxy updateProxy, PromptEntity promptEntity);
}
