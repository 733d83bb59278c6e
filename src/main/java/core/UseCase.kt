package core

/** A use case; its [State] holds the value a use case keeps (msa/OaidHelperOaidProperty reads and writes it). */
class UseCase {

    class State {
        private var value: String? = null

        companion object {
            @JvmStatic
            fun readValue(state: State): String? = state.value

            @JvmStatic
            fun writeValue(state: State, value: String?) {
                state.value = value
            }
        }
    }
}
