package o

import android.content.Context

/** Set up once the host table is known (see [ShareUpdateCallback]); it keeps the application context. */
object UserAppRelation {

    var context: Context? = null
        private set

    fun initialize(context: Context) {
        this.context = context.applicationContext
    }
}
