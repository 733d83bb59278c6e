/*
 * Keeps one holder per fid in a shared cache and turns that family's repository update stream into
 * LiveData tied to a lifecycle. Use holderFor to get an instance so callers share it. refresh asks
 * the repository's loader to reload that same fid.
 */
package o

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.CachedDataLoader
import com.galleza.lovemoons.repository.family.FamilyModelWrapper

class FamilyModelHolder(internal val fid: Int) {

    companion object {
        private val cacheLazy = lazy { CacheFactory.create() }
        private val cache by cacheLazy
        private val scaleTypeLazy = lazy { ScaleTypeFactory.create() }
        val scaleType by scaleTypeLazy

        fun holderFor(fid: Int): FamilyModelHolder {
            // Locks the companion so that concurrent callers cannot create two holders for one
            // fid.
            synchronized(this) {
                return cache[fid] ?: FamilyModelHolder(fid).also {
                    cache.put(fid, it)
                }
            }
        }
    }

    fun observe(lifecycleOwner: LifecycleOwner, observer: Observer<FamilyModelWrapper>): LiveData<FamilyModelWrapper> {
        // A destroyed owner gets CachedUserModel.create(), with no stream subscription or observer
        // attached.
        return if (lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            CachedUserModel.create()
        } else {
            CachedDataLoader.load(scaleType.familyUpdates(fid).distinctUntilChanged(FamilyModelComparator(this))) {
                scaleType.findFamily(fid)?.let { FamilyModelWrapper(entity = it) }
            }.also { it.observe(lifecycleOwner, observer) }
        }
    }

    fun refresh() {
        scaleType.familyLoader()?.load(fid, fid)
    }
}
