/*
 * API server stand-in: the activity pop-ups of the home screen (core/ActivityAwardApi). pendant/get answers the
 * pendant of the asked activity type that runs now (times in seconds, seconds_remaining until its end), or no data
 * when none runs; user_permission answers the caller's lottery draws: qualified while one is left, and
 * success_add_lottery_num once for draws added since it last answered; jump_url is a path on the web host.
 */
package stubs

object ActivityRoutes {

    private val store get() = ApiServer.store

    fun register(server: ApiServer) = with(server) {

        route("api/activity/center/pendant/get") { c ->
            val now = store.now()
            val type = c.int("activity_type")
            store.pendants.firstOrNull { it.type == type && it.start <= now && now < it.end }?.let {
                ApiServer.ok(linkedMapOf("start_time" to it.start / 1000, "end_time" to it.end / 1000,
                    "seconds_remaining" to (it.end - now) / 1000, "jump_url" to it.url))
            } ?: ApiServer.ok(null)
        }

        route("api/activity/center/prize/user_permission") { c ->
            val me = c.uid
            val draws = store.lotteryDraws[me] ?: 0
            val added = draws > (store.lotteryTold[me] ?: 0)
            store.lotteryTold[me] = draws
            ApiServer.ok(linkedMapOf("have_lottery_qualifications" to (draws > 0), "can_use_lottery_nums" to draws,
                "success_add_lottery_num" to added, "jump_url" to "/activity/lottery"))
        }
    }
}
