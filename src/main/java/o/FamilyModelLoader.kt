package o

import androidx.lifecycle.LiveData

import com.galleza.lovemoons.repository.family.FamilyModelWrapper

object FamilyModelLoader {
    @JvmStatic
    fun load(gates: FamilySource, version: FamilyRequest, resultBitFlags: ResultHandler<FamilyModelWrapper>): LiveData<FamilyModelWrapper> {
        return gates.loadFamily(version, resultBitFlags)
    }
}
