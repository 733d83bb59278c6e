package app;

/** Whoever waits on a share action's outcome (BaseShareAction); WeChat's answer comes back through its own entry. */
public interface ShareResultHandler {
}
