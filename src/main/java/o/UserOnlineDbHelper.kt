package o

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The database of the accounts' online records (UserOnlineStore). The store names its table and columns with
 * hidden strings, so this helper creates no table of its own.
 */
class UserOnlineDbHelper(context: Context?) : SQLiteOpenHelper(context, "user_online.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }
}
