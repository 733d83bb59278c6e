package app

import com.galleza.lovemoons.R

class UserInfoDirections {

    companion object Destinations {
        fun infoEdit(): NavigationAction {
            return SimpleNavigationAction(R.id.action_userInfoFragment_to_userInfoEditFragment)
        }

        fun timeline(): NavigationAction {
            return SimpleNavigationAction(R.id.action_userInfoFragment_to_userTimelineFragment)
        }

        fun album(): NavigationAction {
            return SimpleNavigationAction(R.id.action_userInfoFragment_to_userAlbumFragment)
        }

        fun giftWall(): NavigationAction {
            return SimpleNavigationAction(R.id.action_userInfoFragment_to_userGiftWallFragment)
        }
    }
}
