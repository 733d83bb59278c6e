/*
 * Stores the user returned in a result. The bean's JSON data is parsed into a UserModel, converted
 * by toEntity, and stamped with the current uid and the raw JSON. It is then saved through the
 * fragment's view-model repository. Null data, a parse error (logged in debug builds only) or a
 * null entity ends the chain, and nothing is saved.
 */
package com.galleza.lovemoons

import com.galleza.lovemoons.bean.UserDataBean
import com.quavatro.ingkee.common.plugin.model.UserModel
import com.quavatro.ingkee.logger.IKLog
import app.JsonUtils as JsonHelper
import common.DebugConfig
import common.UserManager
import common.toEntity

internal class UserInfoUpdateSaver(
    private val fragment: UserInfoEditFragment
) : (UserDataBean) -> Unit {
    override fun invoke(bean: UserDataBean) {
        bean.data?.let { value ->
            try {
                JsonHelper.getGson().fromJson(value, UserModel::class.java)
            } catch (e: Exception) {
                if (DebugConfig.debug) IKLog.e(e.toString())
                null
            }?.let { model ->
                toEntity(model)
            }?.apply {
                uid = UserManager.getInstance().getUid()
                rawString = value
            }?.let { entity ->
                fragment.viewModel.getGlue().getUserRepository().save(entity)
            }
        }
    }
}
