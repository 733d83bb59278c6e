/*
 * API server stand-in: a user's levels (o/UserLevelApi). Charm (api/charm/info) counts the coins of the gifts the user
 * received, wealth (api/local_tycoon/info) those of the gifts the user sent (ApiStore.giftsReceived); level 1 starts at
 * 0 coins and each next level at ten times the last (10, 100, ...). The user's grade display setting (UserRoutes)
 * hides both. Answer: {level, total, currentValue, nextDiff, currentLevelMax, hided}.
 */
package stubs

object LevelRoutes {

    private val store get() = ApiServer.store

    private fun level(uid: Int, coins: Int): Map<String, Any?> {
        var level = 1
        var next = 10
        while (coins >= next) { level++; next *= 10 }
        return linkedMapOf("level" to level, "total" to coins, "currentValue" to coins, "nextDiff" to next - coins,
            "currentLevelMax" to next, "hided" to !store.user(uid).gradeDisplay)
    }

    private fun coins(counted: (Triple<Int, Int, Int>) -> Boolean) =
        store.giftsReceived.filterKeys(counted).entries.sumOf { (key, count) -> count * store.gifts.first { it.id == key.third }.gold }

    fun register(server: ApiServer) = with(server) {

        route("api/charm/info") { c -> c.int("target_id").let { uid -> ApiServer.ok(level(uid, coins { it.first == uid })) } }

        route("api/local_tycoon/info") { c -> c.int("target_id").let { uid -> ApiServer.ok(level(uid, coins { it.second == uid })) } }
    }
}
