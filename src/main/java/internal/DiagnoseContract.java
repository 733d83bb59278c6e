package internal;

/**
 * The network diagnosis as CheckNetworkActivity drives it: a diagnoser that checks an address and a callback that
 * receives the log as it grows, then the end of the run (completed or failed) with the inspector's closing result.
 */
public interface DiagnoseContract {

    interface Callback {
        void onLog(String log);

        void onComplete(String log);

        void onError(String log);
    }

    interface Diagnoser {
        void setCallback(Callback callback);

        /** Checks [address]: a host, or a URL whose host is checked and whose page is downloaded. */
        void start(String address);

        void stop();
    }
}
