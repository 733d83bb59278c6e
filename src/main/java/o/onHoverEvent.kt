package o

import com.galleza.lovemoons.viewmodel.UserInfoViewModel

interface onHoverEvent {
    val userInfoViewModel: UserInfoViewModel
}
