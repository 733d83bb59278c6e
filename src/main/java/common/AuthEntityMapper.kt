/*
 * Converts an auth status into a new user auth entity.
 */
package common

import com.galleza.lovemoons.repository.entity.UserAuthEntity
import com.galleza.lovemoons.repository.user.strategy.AuthStatus

object AuthEntityMapper {

    @JvmStatic
    fun toAuthEntity(authStatus: AuthStatus): UserAuthEntity {
        val phoneAuthEntity = UserAuthEntity()
        // Only the verified-name flag is carried over; other fields keep whatever the constructor
        // set.
        phoneAuthEntity.isVerify = authStatus.had_verify_name
        return phoneAuthEntity
    }

}
