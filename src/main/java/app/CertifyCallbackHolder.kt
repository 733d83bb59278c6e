package app

/**
 * Holds the page's callback for the Zhima credit certification: registered before the certification page opens,
 * cleared (register(null)) once the page has been answered. [notifyResult] hands the result to it once.
 */
object CertifyCallbackHolder {
    private var callback: (() -> Unit)? = null

    fun register(callback: (() -> Unit)?) {
        this.callback = callback
    }

    fun notifyResult() {
        callback?.also { callback = null }?.invoke()
    }
}
