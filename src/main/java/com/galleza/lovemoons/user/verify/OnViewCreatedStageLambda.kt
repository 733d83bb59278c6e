package com.galleza.lovemoons.user.verify

import android.view.View
import common.fastClickResultCacheBy

private class OnViewCreatedStageLambda(private val fragment: UserVerifyInputFragment) : (View) -> Unit {

    override fun invoke(view: View) {
        if (fastClickResultCacheBy(view)) {
            return
        }

        fragment.viewModel.stage.postValue(1)
    }
}
