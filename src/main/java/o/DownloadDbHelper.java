package o;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database of o.DownloadDao: its download_table holds one row per o.DownloadTask (the columns DownloadTask's
 * toContentValues writes; taskKey is unique, so a replace replaces that task's row).
 */
public class DownloadDbHelper extends SQLiteOpenHelper {

    public DownloadDbHelper() {
        super(AppContextHolder.getContext(), "download.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE download_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, taskKey TEXT UNIQUE, url TEXT, folder TEXT,"
                + " fileName TEXT, status INTEGER, progress REAL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
