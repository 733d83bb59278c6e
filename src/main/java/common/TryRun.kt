package common

/** Runs [block]; whatever it throws goes to [onError] instead of to the caller. */
inline fun tryRun(onError: (Throwable) -> Unit, block: () -> Unit) {
    try {
        block()
    } catch (e: Throwable) {
        onError(e)
    }
}
