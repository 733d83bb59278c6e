package app;

/**
 * What an update prompter (app/DefaultUpdatePrompter) is built with; no member of it is used yet.
 */
public interface PromptBuilder {
}
