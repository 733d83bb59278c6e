package o

// Control-flow counters; their parity decides the guard branch.
private var fetchSeed: Int = 0
private var fetchState: Int = 1

// Calls the service with both of its defaulted arguments left at their defaults.
suspend fun FetchSuspendLambda(api: GiftApi): Any? {
    val i = fetchSeed + 59
    fetchState = i % 128
    fetchSeed = (fetchState + 99) % 128
    fetchState = (fetchSeed + 13) % 128
    val result = api.userGifts()
    if (i % 2 == 0) {
        (null as Array<Any>?)!!.size
    }
    return result
}
