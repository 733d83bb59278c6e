/*
 * API server stand-in: the daily sign-in (app/SignApi). sign_v2 signs the caller in for today (once a day) and
 * answers with the days signed in a row up to today; sign_v2/status tells whether today is signed and asks the
 * app to pop the sign-in up while it is not. Days are UTC calendar days of the server's clock.
 */
package stubs

object SignRoutes {

    private val store get() = ApiServer.store

    private fun today() = store.now() / 86_400_000L

    /** The days signed in a row, ending today or, when today is not signed yet, yesterday. */
    private fun streak(days: Set<Long>): Int {
        var day = if (today() in days) today() else today() - 1
        var count = 0
        while (day in days) { count++; day-- }
        return count
    }

    fun register(server: ApiServer) = with(server) {

        route("api/common/sign_v2") { c ->
            val days = store.signDays.getOrPut(c.uid) { java.util.TreeSet() }
            days.add(today())
            ApiServer.ok(linkedMapOf("count" to streak(days)))
        }

        route("api/common/sign_v2/status") { c ->
            val days = store.signDays[c.uid].orEmpty()
            val signed = today() in days
            ApiServer.ok(linkedMapOf("count" to streak(days), "need_pop" to if (signed) 0 else 1, "setting" to emptyList<Any>(),
                "today_sign" to if (signed) 1 else 0, "ts" to store.now()))
        }
    }
}
