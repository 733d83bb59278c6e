package common;

/** The settings a BackgroundTask is made with. */
public class TaskConfig {
}
