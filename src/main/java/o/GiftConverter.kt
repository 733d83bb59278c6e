package o

import app.JsonUtils
import app.LoginManager
import com.galleza.lovemoons.http.ApiResourceUserGiftsBean
import com.galleza.lovemoons.repository.entity.AppConfigEntity

/** The signed-in user's gift list as the app settings keep it (AppConfigEntity.gift, JSON), read by common/GiftResourceManager.getGifts. */
object GiftConverter {
    fun convert(bean: ApiResourceUserGiftsBean): AppConfigEntity = AppConfigEntity().apply {
        uid = LoginManager.getInstance().uid
        gift = JsonUtils.toJson(bean)
    }
}
