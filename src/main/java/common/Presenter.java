package common;

/** Shows a view in its own window (IKPhotoPresent); back or a touch outside cancels it. */
public interface Presenter {

    void onCancel();

    /** Told when the window shows; may keep a cancel from dismissing it. */
    interface Listener {
        void onShow();

        boolean onInterceptCancel();
    }
}
