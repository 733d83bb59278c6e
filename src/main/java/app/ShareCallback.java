package app;

/** Outcome of a share made through app.ShareHelper. */
public interface ShareCallback {
    /** For a share whose outcome nobody waits for. */
    ShareCallback NO_OP = new ShareCallback() {
        @Override
        public void onSuccess(Object result) {
        }

        @Override
        public void onError(int errorCode) {
        }

        @Override
        public void onCancel() {
        }
    };

    void onSuccess(Object result);

    void onError(int errorCode);

    void onCancel();
}
