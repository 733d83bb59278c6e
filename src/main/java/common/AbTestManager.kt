package common

/**
 * The signed-in user's A/B test group, sent with the video match's click track (discover.RedEnvelopeTask). No test
 * is set up for this app here, so every user is in group 0.
 */
class AbTestManager private constructor() {

    private val testValue = 0

    fun getTestValue(): Int = testValue

    companion object {
        private val shared by lazy { AbTestManager() }

        @JvmStatic
        fun getInstance(): AbTestManager = shared
    }
}
