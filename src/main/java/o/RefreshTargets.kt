package o

import com.galleza.lovemoons.view.UserInfoView

/** What a refresh request reaches: the profile's sections, drawn again (view/RefreshAction). */
class RefreshTargets private constructor(private val view: UserInfoView) {

    fun refresh(request: RefreshRequests) = UserInfoView.refreshSections(view)

    companion object {
        fun of(view: UserInfoView) = RefreshTargets(view)
    }
}
