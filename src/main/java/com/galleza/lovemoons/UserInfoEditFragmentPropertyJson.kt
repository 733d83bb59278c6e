package com.galleza.lovemoons

import com.galleza.lovemoons.networkretrofit.StringDataBean
import common.UserApi
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The profile fields' settings (UserInfoEditFragmentViewCreatedLambda): asked of api/user/info/setting. */
internal class UserInfoEditFragmentPropertyJson1(completion: Continuation<*>?) : suspend (UserApi) -> StringDataBean {
    override suspend fun invoke(api: UserApi): StringDataBean = api.getUserSettings()
}

/** The settings' json, as the server sent it. */
internal object UserInfoEditFragmentPropertyJson2 : (StringDataBean) -> String? {
    override fun invoke(bean: StringDataBean): String? = bean.data
}

/** An answer is taken when the server reports no error. */
internal object UserInfoEditFragmentPropertyJson4 : (StringDataBean) -> Boolean {
    override fun invoke(bean: StringDataBean): Boolean = bean.errorCode == 0
}

/** With the settings at hand, the page shows the stored values and the choices (observeUserInfo). */
internal class LoadUserInfoLambda(
    private val owner: UserInfoEditFragmentViewCreatedLambda,
    private val settings: Map<*, *>,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) = observeUserInfo(owner.fragment, settings as Map<String, Any>)
}
