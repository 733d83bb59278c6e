/*
 * Base class that keeps a state code and error text for subclasses. Both fields are marked
 * @Transient, so ObjectBox does not persist them. isError and isRefresh compare the code against
 * fixed sets through isState. A new instance starts at 0, which equals STATE_SUCCESS.
 */
package common

import io.objectbox.annotation.Transient

abstract class RemoteDisplayState {
    @Transient
    internal var _state: Int = 0
    @Transient
    internal var _error: String = ""

    fun set_state(state: Int) {
        _state = state
    }

    fun get_error(): String {
        return _error
    }

    fun set_error(error: String) {
        _error = error
    }

    /**
     * Open, so a subclass can change which codes count as errors.
     */
    open val isError: Boolean
        get() {
            return isState(STATE_ERROR_USER, STATE_ERROR_ONLINE, STATE_ERROR_CARDS, STATE_ERROR_SOCIAL, STATE_ERROR_RELATIONS, STATE_ERROR_FRIENDS, STATE_ERROR_TIMELINE, STATE_ERROR_CAVALIER)
        }

    open val isRefresh: Boolean
        get() {
            val result = isState(STATE_REFRESH)
            return result
        }

    /**
     * Matches the code exactly against the given values; with no arguments it returns false.
     */
    fun isState(vararg states: Int): Boolean {
        val result = _state in states
        return result
    }

    companion object {
        const val STATE_SUCCESS = 0x0000
        const val STATE_REFRESH = 0x0001

        /**
         * Every error code has bit 0x10000 set, but isError lists each one explicitly rather than
         * testing that bit.
         */
        const val STATE_ERROR_USER = 0x10000
        const val STATE_ERROR_ONLINE = 0x10100
        const val STATE_ERROR_CARDS = 0x10200
        const val STATE_ERROR_SOCIAL = 0x10300
        const val STATE_ERROR_RELATIONS = 0x10301
        const val STATE_ERROR_FRIENDS = 0x10302
        const val STATE_ERROR_TIMELINE = 0x10303
        const val STATE_ERROR_CAVALIER = 0x10304
    }
}
