/*
 * Records how a multipoint download ended or failed, as volatile flags plus the last IOException.
 * handleException sorts a cause by its exception type, or by identity with the library's signal
 * instances. hasError turns true once any flag is set, finished included. getOwner requires the
 * owning output stream and throws when it is null, as it is for ErrorHolder, which is built
 * already marked with an unknown error.
 */
package o;

import com.liulishuo.okdownload.core.Util;
import com.liulishuo.okdownload.core.exception.FileBusyAfterRunException;
import com.liulishuo.okdownload.core.file.MultiPointOutputStream;
import com.liulishuo.okdownload.core.exception.InterruptException;
import com.liulishuo.okdownload.core.exception.PreAllocateException;
import com.liulishuo.okdownload.core.exception.ResumeFailedException;
import com.liulishuo.okdownload.core.exception.ServerCanceledException;

import java.io.IOException;
import java.net.SocketException;

public class DownloadCache {
    private final MultiPointOutputStream owner;

    private volatile boolean resumeFailed;
    private volatile boolean finished;
    private volatile boolean serverCanceled;
    private volatile boolean unknownError;
    private volatile boolean signaled;
    private volatile boolean preAllocateFailed;
    /**
     * Each failure setter overwrites this field, so after several failures only the last cause
     * remains; signal leaves it unchanged.
     */
    private volatile IOException exception;

    private String message;


    DownloadCache(MultiPointOutputStream owner) {
        this.owner = owner;
    }

    private DownloadCache() {
        owner = null;
    }

    MultiPointOutputStream getOwner() {
        if (owner == null) throw new IllegalArgumentException();
        return owner;
    }

    void setMessage(String message) {
        this.message = message;
    }

    String getMessage() {
        return message;
    }

    boolean isResumeFailed() {
        return resumeFailed;
    }

    public boolean isFinished() {
        return finished;
    }

    boolean isServerCanceled() {
        return serverCanceled;
    }

    boolean isUnknownError() {
        return unknownError;
    }

    boolean isSignaled() {
        return signaled;
    }

    public boolean isPreAllocateFailed() {
        return preAllocateFailed;
    }

    IOException getException() {
        return exception;
    }

    /**
     * finished counts here as well, so hasError alone cannot tell a finished download from a
     * failed one.
     */
    public boolean hasError() {
        return resumeFailed || finished || serverCanceled || unknownError || signaled
                || preAllocateFailed;
    }

    public void setResumeFailed(IOException cause) {
        resumeFailed = true;
        exception = cause;
    }

    public void signal() {
        signaled = true;
    }

    public void setServerCanceled(IOException cause) {
        serverCanceled = true;
        exception = cause;
    }

    public void setUnknownError(IOException cause) {
        unknownError = true;
        exception = cause;
    }

    public void setPreAllocateFailed(IOException cause) {
        preAllocateFailed = true;
        exception = cause;
    }

    /**
     * Type checks run first, then identity checks against the two signal singletons. An interrupt
     * signal sets nothing, and any other cause becomes an unknown error. Once finished, every
     * cause is ignored.
     */
    public void handleException(IOException cause) {
        if (isFinished()) return;

        if (cause instanceof ResumeFailedException) {
            setResumeFailed(cause);
        } else if (cause instanceof ServerCanceledException) {
            setServerCanceled(cause);
        } else if (cause == FileBusyAfterRunException.SIGNAL) {
            signal();
        } else if (cause instanceof PreAllocateException) {
            setPreAllocateFailed(cause);
        } else if (cause != InterruptException.SIGNAL) {
            setUnknownError(cause);

            // SocketException causes are still recorded as unknown errors but are not logged.
            if (!(cause instanceof SocketException)) {
                Util.d("DownloadCache", "catch unknown error " + cause);
            }
        }
    }

    /**
     * Passing null as the owner means getOwner throws for this holder.
     */
    static class ErrorHolder extends DownloadCache {
        ErrorHolder(IOException exception) {
            super(null);
            setUnknownError(exception);
        }
    }
}
