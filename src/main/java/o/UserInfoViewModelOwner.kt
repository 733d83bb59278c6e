/*
 * Gives access to a UserInfoViewModel held by its implementer.
 */
package o

import com.galleza.lovemoons.viewmodel.UserInfoViewModel

interface UserInfoViewModelOwner {
    val userInfoViewModel: UserInfoViewModel
}
