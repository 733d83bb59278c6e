/*
 * Maps a FamilyModelEntity to a FamilyModelWrapper for an RxJava map step. It sets the wrapper's
 * state from one entity flag and copies the entity's error.
 */
package o

import com.galleza.lovemoons.repository.entity.FamilyModelEntity
import com.galleza.lovemoons.repository.family.FamilyModelWrapper
import rx.functions.Func1

internal object FamilyModelWrapperMapper : Func1<FamilyModelEntity, FamilyModelWrapper> {

    // Branch counters: oddState always stays odd and evenState always even.
    private var oddState = 1
    private var evenState = 0

    init {
        val i = evenState + 85
        oddState = i % 128
    }

    override fun call(entity: FamilyModelEntity): FamilyModelWrapper {
        val wrapper = FamilyModelWrapper(entity = entity)
        val flags = IntArray(1)
        var state = 0
        flags[0] = 65536
        // When the entity reports the flag value 65536 the state becomes -1; otherwise it stays 0.
        if (entity.isState(*flags)) {
            val i1 = evenState + 51
            oddState = i1 % 128
            state = -1
            val i3 = oddState + 111
            evenState = i3 % 128
        }
        wrapper.state = state
        wrapper.error = entity.get_error()
        return wrapper
    }
}
