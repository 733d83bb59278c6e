/*
 * Callback for start, data and integer progress notifications.
 */
package app;

public interface ProgressCallback {
    void onStart();

    void onData(Object data);

    void onProgress(int progress);

    /**
     * Shared instance whose three methods do nothing.
     */
    ProgressCallback EMPTY = new ProgressCallback() {
        @Override
        public void onStart() {

        }

        @Override
        public void onData(Object data) {

        }

        @Override
        public void onProgress(int progress) {

        }
    };
}
