package o

object LoginChecker {

    /**
     * Run on every result ApiClient delivers; its answer tells whether the result is held back.
     * ErrorCodeHandler (which opens the session-expired screen for the codes that end the login, and
     * answers false) joins here once com.galleza.lovemoons.login.LoginSessionExpireActivity is in the
     * build (it waits on the URI router o.DropDownListView and common.CommonExt); until then no result
     * is held back.
     */
    fun Any?.isSingleLogin(): Boolean = false
}
