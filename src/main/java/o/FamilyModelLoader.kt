/*
 * Static helper that subscribes the given observer to a FamilyModelHolder under the given
 * lifecycle owner, and returns whatever the holder's observe call gives back.
 */
package o

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.galleza.lovemoons.repository.family.FamilyModelWrapper

object FamilyModelLoader {
    @JvmStatic
    fun load(gates: FamilyModelHolder, version: LifecycleOwner, resultBitFlags: Observer<FamilyModelWrapper>): LiveData<FamilyModelWrapper> {
        return gates.observe(version, resultBitFlags)
    }
}
