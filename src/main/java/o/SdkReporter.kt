/*
 * Forwards SDK events to a single optional listener set through setListener. Null text arguments
 * become empty strings and null numbers become zero. When no listener is set, each notify call
 * does nothing.
 */
package o

object SdkReporter {
	/**
	 * Only one listener is held; setting another replaces it, and passing null disconnects it.
	 */
	private var listener: SdkEventListener? = null

	fun setListener(listener: SdkEventListener?) {
		this.listener = listener
	}

	fun notifyFull(from: String?, step: Int?, total: Int?, message: String?, custom: String?) {
		listener?.onFullEvent(from ?: "", step ?: 0, total ?: 0, message ?: "", custom ?: "")
	}

	fun notifyWithCount(from: String?, step: Int?, message: String?, custom: String?) {
		listener?.onCountEvent(from ?: "", step ?: 0, message ?: "", custom ?: "")
	}

	fun notifyTriple(from: String?, message: String?, custom: String?) {
		listener?.onTripleEvent(from ?: "", message ?: "", custom ?: "")
	}

	fun notifyPair(from: String?, message: String?) {
		listener?.onPairEvent(from ?: "", message ?: "")
	}

	fun notifyPlatform(platform: String) {
		listener?.onPlatform(platform)
	}
}
