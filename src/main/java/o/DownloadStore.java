/*
 * Extends BreakpointStore with the calls a download engine needs to record block offsets, handle
 * task end, track running ids and remove infos.
 */
package o;

import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointStore;
import com.liulishuo.okdownload.core.cause.EndCause;

import java.io.IOException;

public interface DownloadStore extends BreakpointStore
{
	void updateBlockOffset(BreakpointInfo info, int blockIndex, long offset) throws IOException;

	BreakpointInfo getRetainedInfo(int id);

	void onTaskEnd(int id, EndCause cause, Exception realCause);

	boolean markRunning(int id);

	boolean unmarkRunning(int id);

	void removeInfo(int id);
}
