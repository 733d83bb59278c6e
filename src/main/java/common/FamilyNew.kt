package common

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.galleza.lovemoons.repository.family.FamilyModelWrapper
import o.ApiClient
import o.FamilyApi

/** Which family to follow. */
object FamilySources {
    fun byId(fid: Int) = fid
}

/** Follows a family: [observe] reads it again (api/chatgroup/family_info) and hands it to the observer. */
object FamilyNew {
    fun observe(fid: Int, owner: LifecycleOwner, observer: Observer<FamilyModelWrapper>): LiveData<FamilyModelWrapper> {
        val live = MutableLiveData<FamilyModelWrapper>()
        live.observe(owner, observer)
        ApiClient.launchRequest(FamilyApi::class.java, { it.getFamilyInfo(fid) }, success = { response ->
            response.data?.takeIf { response.code == 0 }?.let { live.postValue(FamilyModelWrapper(it)) }
        })
        return live
    }
}
