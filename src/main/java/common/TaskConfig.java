package common;

/** The settings a BackgroundTask is made with (written from AlipayInstalledChecker, which reads none of them). */
public class TaskConfig {
}
