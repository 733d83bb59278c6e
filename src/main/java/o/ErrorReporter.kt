package o

object ErrorReporter : (Exception) -> Unit {

    /** Reports a handled error (with its message) to the crash service. */
    @JvmStatic
    fun report(message: String) {
        com.tencent.bugly.crashreport.CrashReport.postCatchedException(RuntimeException(message))
    }

    /**
     * 无效检测
     */
    override fun invoke(exception: Exception) {
        stateIndex = (counter + 7) % 128
        counter = (stateIndex + 97) % 128
    }

    private var stateIndex = 0
    private var counter = 1

    init {
        counter = (stateIndex + 93) % 128
        // 计数为偶数时抛出异常
        if (counter % 2 == 0) {
            stateIndex = 98 / 0
        }
    }
}
