package o;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * One table of a SQLiteOpenHelper (o.DownloadDao is one): the subclass names the table and maps a row to its entity
 * and back; queries, updates and deletes take the caller's where clause and its arguments.
 */
public abstract class BaseDao {
    private final SQLiteOpenHelper helper;

    public BaseDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    protected abstract String getTableName();

    public abstract List queryAll();

    public abstract Object toEntity(Cursor cursor);

    public abstract ContentValues toValues(Object entity);

    public List query(String selection, String[] selectionArgs) {
        return query(null, selection, selectionArgs, null, null, null, null);
    }

    public List query(String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        List<Object> entities = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().query(getTableName(), columns, selection, selectionArgs, groupBy, having, orderBy, limit);
        try {
            while (cursor.moveToNext()) {
                entities.add(toEntity(cursor));
            }
        } finally {
            cursor.close();
        }
        return entities;
    }

    public int delete(String whereClause, String[] whereArgs) {
        return helper.getWritableDatabase().delete(getTableName(), whereClause, whereArgs);
    }

    public int update(Object entity, String whereClause, String[] whereArgs) {
        return helper.getWritableDatabase().update(getTableName(), toValues(entity), whereClause, whereArgs);
    }

    public long create(Object entity) {
        return helper.getWritableDatabase().insert(getTableName(), null, toValues(entity));
    }

    /** Inserts the row, or replaces the row that has the same unique key. */
    public long replace(Object entity) {
        return helper.getWritableDatabase().replace(getTableName(), null, toValues(entity));
    }

    public int deleteAll() {
        return delete(null, null);
    }
}
