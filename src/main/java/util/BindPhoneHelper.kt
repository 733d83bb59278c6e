package util

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.LoginManager
import com.galleza.lovemoons.bean.BindPhoneStatusBean

/** The phone bound to the signed-in account: the one its login (or a later bind) left in the login result. */
class BindPhoneHelper private constructor() {

    fun bindStatus(): LiveData<BindPhoneStatusBean?> {
        val phone = LoginManager.getInstance().loginResult?.phone.orEmpty()
        return MutableLiveData(BindPhoneStatusBean(phone.isNotEmpty(), phone))
    }

    companion object {
        private val instance = BindPhoneHelper()

        @JvmStatic
        fun getInstance() = instance
    }
}
