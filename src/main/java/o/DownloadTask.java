/*
 * Holds one download's fixed address, tag, folder and file name beside its changing status,
 * progress and listener, and maps a task to and from a download_table row by column name, so
 * fromCursor reads back what toContentValues writes. Status and progress are volatile, so a value
 * written on one thread is seen by readers on another.
 */
package o;

/**
 * One file download of FileDownloader: its address, the tag that names it, where it is saved, how far it got and its
 * status (0 new, 1 waiting, 2 downloading, 3 stopped, 4 finished, 5 failed; DownloadUiHandler dispatches on these).
 */
public class DownloadTask {
    private final String url;
    private final String taskTag;
    private final String folder;
    private final String fileName;
    private volatile int status;
    private volatile float progress;
    private DownloadListener listener;

    public DownloadTask(String url, String taskTag, String folder, String fileName) {
        this.url = url;
        this.taskTag = taskTag;
        this.folder = folder;
        this.fileName = fileName;
    }

    public String getUrl() {
        return url;
    }

    public String getTaskTag() {
        return taskTag;
    }

    public java.io.File getFile() {
        return new java.io.File(folder, fileName);
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /** How much of the file arrived, 0..1. */
    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    /**
     * True only for status 4; a stopped task (3) and a failed one (5) both count as not
     * successful.
     */
    public boolean isSuccess() {
        return status == 4;
    }

    public DownloadListener getListener() {
        return listener;
    }

    public void setListener(DownloadListener listener) {
        this.listener = listener;
    }

    /** A row of o.DownloadDao's download_table. */
    public static DownloadTask fromCursor(android.database.Cursor cursor) {
        // Columns are found by name, so their order in the table does not matter, and a missing
        // column throws IllegalArgumentException; a task read back here has no listener.
        DownloadTask task = new DownloadTask(cursor.getString(cursor.getColumnIndexOrThrow("url")), cursor.getString(cursor.getColumnIndexOrThrow("taskKey")),
                cursor.getString(cursor.getColumnIndexOrThrow("folder")), cursor.getString(cursor.getColumnIndexOrThrow("fileName")));
        task.status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
        task.progress = cursor.getFloat(cursor.getColumnIndexOrThrow("progress"));
        return task;
    }

    public static android.content.ContentValues toContentValues(DownloadTask task) {
        android.content.ContentValues values = new android.content.ContentValues();
        // The tag goes into taskKey, the unique column, so a replace with the same tag overwrites
        // that task's row; the listener is not saved.
        values.put("taskKey", task.taskTag);
        values.put("url", task.url);
        values.put("folder", task.folder);
        values.put("fileName", task.fileName);
        values.put("status", task.status);
        values.put("progress", task.progress);
        return values;
    }
}
