/*
 * Callbacks for an OkDownload DownloadTask: its start, the start of the connection trial with
 * breakpoint info, a restart from the beginning with the reason the resume failed, and its end
 * with a cause and any exception.
 */
package o;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

public interface TaskListener {
    void taskStart(final DownloadTask task);

    void connectTrialStart(final DownloadTask task,
            final BreakpointInfo info);

    void downloadFromBeginning(final DownloadTask task, final BreakpointInfo info,
            final ResumeFailedCause cause);

    void taskEnd(final DownloadTask task, final EndCause cause,
            final Exception realCause);
}
