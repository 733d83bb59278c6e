/*
 * Holds three observable values (portrait text, an Int stage and verify text), each created lazily
 * on first access and empty until set.
 */
package com.galleza.lovemoons.user.verify

import com.galleza.lovemoons.base.BaseViewModel
import androidx.lifecycle.MutableLiveData as ObservableValue

class UserVerifyModel : BaseViewModel() {

    val portrait by lazy { ObservableValue<String>() }

    val stage by lazy { ObservableValue<Int>() }


    val verify by lazy { ObservableValue<String>() }

}
