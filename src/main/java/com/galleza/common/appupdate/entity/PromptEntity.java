package com.galleza.common.appupdate.entity;

/**
 * How an update prompt looks (handed to app/UpdatePrompter.showPrompt); no member of it is read yet.
 */
public class PromptEntity {
}
