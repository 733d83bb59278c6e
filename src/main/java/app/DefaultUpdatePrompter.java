/*
 * Implements UpdatePrompter and can hold a PromptBuilder given at construction; the no-argument
 * constructor leaves the builder null.
 */
package app;

import com.galleza.common.appupdate.entity.PromptEntity;
import com.galleza.common.appupdate.entity.UpdateEntity;

public class DefaultUpdatePrompter implements UpdatePrompter {

    private PromptBuilder builder;

    public DefaultUpdatePrompter() {
    }

    public DefaultUpdatePrompter(PromptBuilder builder) {
        this.builder = builder;
    }

    @Override
    public void showPrompt(UpdateEntity updateEntity, UpdateProxy installHandler, PromptEntity promptEntity) {
    }

}
