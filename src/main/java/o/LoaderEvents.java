/*
 * Static hooks for each stage of a LoadTask: start, progress, update, pause, resume, timeout,
 * attach, success, error and finish. Each body is empty here, so a call does nothing.
 */
package o;

final public class LoaderEvents {
    public static void onStart(LoadTask loader) {}
    public static void onProgress(LoadTask loader, EventData data, long time) {}
    public static void onSuccess(LoadTask loader, Object data) {}
    public static void onError(LoadTask loader, Throwable t) {}
    public static void onUpdate(LoadTask loader, EventData data, long time) {}
    public static void onPause(LoadTask loader) {}
    public static void onResume(LoadTask loader) {}
    public static void onFinish(LoadTask loader) {}
    public static void onTimeout(LoadTask loader, Throwable t, long time) {}
    public static void onAttach(LoadTask loader, InkeProtocol request) {}
}
