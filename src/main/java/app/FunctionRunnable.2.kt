package app

internal class FunctionRunnable(
        private val block: () -> Any
) : Runnable {

    override fun run() {
        block()
    }
}
