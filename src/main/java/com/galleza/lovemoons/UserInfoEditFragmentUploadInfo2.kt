package com.galleza.lovemoons

import com.galleza.lovemoons.bean.UserDataBean
import com.quavatro.ingkee.common.plugin.model.UserModel
import com.quavatro.ingkee.logger.IKLog
import common.DebugConfig
import util.JsonHelper
import common.UserManager
import util.UserModelMapper

internal class UserInfoEditFragmentUploadInfo2(
    private val fragment: UserInfoEditFragment
) : (UserDataBean) -> Unit {
    override fun invoke(bean: UserDataBean) {
        bean.data?.let { value ->
            try {
                JsonHelper.getGson().fromJson(value, UserModel::class.java)
            } catch (e: Exception) {
                if (DebugConfig.DEBUG) IKLog.e(e.toString())
                null
            }?.let { model ->
                UserModelMapper.toEntity(model)
            }?.apply {
                uid = UserManager.getInstance().getUid()
                rawString = value
            }?.let { entity ->
                fragment.viewModel.packageBean.update(entity)
            }
        }
    }
}
