package o

/** A number its holder sets, handed on by ProvidedIntLambda; 0 until set. */
class IntProvider private constructor() {

    @Volatile
    var value: Int = 0

    companion object {
        private val shared = IntProvider()

        @JvmStatic
        fun getInstance(): IntProvider = shared
    }
}
