/*
 * Looks up the remark for the provider's user in the repository's remark cache and wraps it,
 * returning null when no remark is cached.
 */
package o

import com.galleza.lovemoons.repository.entity.UserRemarksEntity
import com.galleza.lovemoons.repository.user.UserRemarkWrapper

class UserRemarkProvider(private val provider: AppDataProvider) : () -> UserRemarkWrapper? {
    override fun invoke(): UserRemarkWrapper? {
        // The lookup reads provider.userId at each call, so it follows the current user.
        val userRemark: UserRemarksEntity? = provider.getUserRepository()
            .getRemarkCache()
            .findRemark(provider.userId)
        return when {
            userRemark != null -> UserRemarkWrapper(remark = userRemark)
            else -> null
        }
    }
}
