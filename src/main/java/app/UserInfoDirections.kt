/*
 * Supplies argument-free NavDirections for the navigation actions leading out of the user info
 * screen, each built from an action id in the generated resource class.
 */
package app

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.galleza.lovemoons.R

class UserInfoDirections {

    /**
     * The named companion lets callers use UserInfoDirections.infoEdit() without an instance; each
     * call builds a new ActionOnlyNavDirections.
     */
    companion object Destinations {
        fun infoEdit(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_userInfoFragment_to_userInfoEditFragment)
        }

        fun timeline(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_userInfoFragment_to_userTimelineFragment)
        }

        fun album(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_userInfoFragment_to_userAlbumFragment)
        }

        fun giftWall(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_userInfoFragment_to_userGiftWallFragment)
        }
    }
}
