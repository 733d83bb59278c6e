/*
 * Reads one stored download block row from a Cursor and turns it into an okdownload BlockInfo. The
 * breakpoint id lets callers match each block to its breakpoint.
 */
package o;

import android.database.Cursor;

import com.liulishuo.okdownload.core.breakpoint.BlockInfo;

public class DownloadRecord {
    private final int breakpointId;
    private final long contentLength;
    private final long currentOffset;
    private final long startOffset;

    /**
     * The cursor must already be on a row. If a column is missing, getColumnIndex returns -1 and
     * the getter call then fails.
     */
    public DownloadRecord(Cursor cursor) {
        this.breakpointId = cursor.getInt(cursor.getColumnIndex("breakpoint_id"));
        this.startOffset = cursor.getLong(cursor.getColumnIndex("start_offset"));
        this.contentLength = cursor.getLong(cursor.getColumnIndex("content_length"));
        this.currentOffset = cursor.getLong(cursor.getColumnIndex("current_offset"));
    }

    public int getBreakpointId() {
        return this.breakpointId;
    }

    public BlockInfo toInfo() {
        return new BlockInfo(this.startOffset, this.contentLength, this.currentOffset);
    }
}
