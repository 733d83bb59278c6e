package o

import android.view.LayoutInflater
import android.view.View

/**
 * Makes the page views of a banner (common.BannerAdapter): each holder inflates its layout at the item
 * size the creator was given (0 or less: the parent's size) and binds one item to it.
 */
abstract class BaseHolderCreator<T>(val itemWidth: Int, val itemHeight: Int) {

    abstract fun createHolder(): Holder<T>

    abstract class Holder<T>(private val layoutInflater: LayoutInflater, val viewWidth: Int, val viewHeight: Int) {

        var containerView: View? = null
            private set

        abstract val layoutId: Int

        abstract fun initView(view: View)

        abstract fun onBind(data: Any?, position: Int)

        /** The holder's view, inflated on first use. */
        fun createView(): View = containerView ?: layoutInflater.inflate(layoutId, null, false).also {
            containerView = it
            initView(it)
        }
    }
}
