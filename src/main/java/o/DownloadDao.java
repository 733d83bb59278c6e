/*
 * Stores download tasks in download_table through BaseDao, using a DownloadDbHelper it creates
 * itself. Key lookups, deletes and updates all match the taskKey column, and the generic entity
 * hooks convert rows and tasks with DownloadTask's static helpers.
 */
package o;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.List;

public class DownloadDao extends BaseDao {
    public DownloadDao() {
        super(new DownloadDbHelper());
    }

    public DownloadTask queryByKey(String taskKey) {
        // Returns null when no row has this key; if several rows match, only the first one
        // returned is used.
        List<DownloadTask> tasks = query("taskKey=?", new String[]{taskKey});
        return tasks.size() > 0 ? tasks.get(0) : null;
    }

    public void deleteByKey(String taskKey) {
        delete("taskKey=?", new String[]{taskKey});
    }

    public int update(DownloadTask task) {
        // The task's tag is used as the taskKey value, so only a row stored under that same tag is
        // changed.
        return update(task, "taskKey=?", new String[]{task.getTaskTag()});
    }

    @Override
    protected String getTableName() {
        return "download_table";
    }

    @Override
    public List<DownloadTask> queryAll() {
        // Returns every row, with no filter, grouping or limit, sorted by ascending _id.
        return query(null, null, null, null, null, "_id ASC", null);
    }

    public DownloadTask fromCursor(Cursor cursor) {
        return DownloadTask.fromCursor(cursor);
    }

    public ContentValues toContentValues(DownloadTask task) {
        return DownloadTask.toContentValues(task);
    }

    @Override
    public Object toEntity(Cursor cursor) {
        return fromCursor(cursor);
    }

    @Override
    public ContentValues toValues(Object entity) {
        return toContentValues((DownloadTask) entity);
    }
}
