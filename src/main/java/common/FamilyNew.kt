package common

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.galleza.lovemoons.repository.family.FamilyModelWrapper
import o.ApiClient
import o.FamilyApi
import o.FamilyModelHolder
import o.FamilyModelLoader

/** Which family to follow: its holder over the app's family store. */
object FamilySources {
    fun byId(fid: Int): FamilyModelHolder = FamilyModelHolder.holderFor(fid)
}

/**
 * Follows a family through its holder (the ObjectBox store, filled from api/chatgroup/family_info). Where the store's
 * native library can't load, [observe] reads the family once from the server and hands it to the observer.
 */
object FamilyNew {
    fun observe(holder: FamilyModelHolder, owner: LifecycleOwner, observer: Observer<FamilyModelWrapper>): LiveData<FamilyModelWrapper> = try {
        FamilyModelLoader.load(holder, owner, observer)
    } catch (e: LinkageError) {
        val fid = holder.fid
        val live = MutableLiveData<FamilyModelWrapper>()
        live.observe(owner, observer)
        ApiClient.launchRequest(FamilyApi::class.java, { it.getFamilyInfo(fid) }, success = { response ->
            response.data?.takeIf { response.code == 0 }?.let { live.postValue(FamilyModelWrapper(it)) }
        })
        live
    }
}
