package o

object LoginChecker {

    /**
     * Run on every result ApiClient delivers: ErrorCodeHandler opens the session-expired screen for
     * the codes that end the login, and its answer tells whether the result is held back.
     */
    fun Any?.isSingleLogin(): Boolean = ErrorCodeHandler(this)
}
