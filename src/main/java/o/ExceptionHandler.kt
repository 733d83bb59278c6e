/*
 * Reacts to any exception by showing the network-tips string as a toast.
 */
package o

import com.galleza.lovemoons.R

object ExceptionHandler : (Exception) -> Unit {
    override fun invoke(exception: Exception) {
        ToastUtils.show(AppContext.getString(R.string.net_tips))
    }
}
