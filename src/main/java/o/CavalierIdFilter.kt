/*
 * Rx predicate that passes only cavalier entities whose uid equals the uid given at construction.
 */
package o

import com.galleza.lovemoons.repository.entity.UserCavalierEntity
import rx.functions.Func1

internal class CavalierIdFilter(private val uid: Int) : Func1<UserCavalierEntity, Boolean> {
    override fun call(entity: UserCavalierEntity): Boolean =
        entity.uid == uid


}
