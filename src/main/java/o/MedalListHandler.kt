/*
 * Unwraps a UserMedalList and passes its bean list to UserMedalManager.updateMedals; a null
 * wrapper or a null inner list ends the call without an update.
 */
package o

import com.galleza.lovemoons.UserMedalBean
import com.galleza.lovemoons.UserMedalList
import rx.functions.Action1

internal object MedalListHandler : Action1<Any?> {
	override fun call(value: Any?) = handleList(list = value as UserMedalList?)
	internal fun handleList(list: UserMedalList?) {
		val manager: UserMedalManager = UserMedalManager.INSTANCE
		if (list != null) {
			val medals: List<UserMedalBean>? = list.list
			if (medals != null) {
				UserMedalManager.updateMedals(manager, medals)
			}
		}
	}
}
