/*
 * Forwards user updates from a source LiveData to a delegate observer, then detaches after the
 * first non-null value, so the delegate sees one user rather than a stream.
 */
package o

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.galleza.lovemoons.repository.user.UserModelWrapper
import kotlin.jvm.internal.Ref

/**
 * Both refs are read only when a value arrives, so the caller may fill them after construction.
 */
internal class UserLiveDataObserver(
    private val delegate: Observer<UserModelWrapper>,
    private val liveDataRef: Ref.ObjectRef<LiveData<UserModelWrapper>?>,
    private val observerRef: Ref.ObjectRef<Observer<UserModelWrapper>?>
) : Observer<UserModelWrapper> {

    override fun onChanged(value: UserModelWrapper) {
        handleUser(value)
    }

    // After the first user arrives, release a cached source or stop observing the other one.
    private fun handleUser(value: UserModelWrapper?) {
        if (value != null) {
            delegate.onChanged(value)
            // If liveDataRef is still null here, the else branch runs and the safe call does
            // nothing, so this observer stays attached.
            val liveData = liveDataRef.element
            if (liveData is CachedUserModel) {
                liveData.clearSubscriptions()
            } else {
                val observer = observerRef.element
                if (observer != null) {
                    liveData?.removeObserver(observer)
                }
            }
        }
    }
}
