/*
 * Ignores rapid repeat clicks on the view; otherwise it moves the fragment's model to stage 1.
 */
package com.galleza.lovemoons.user.verify

import android.view.View
import util.ClickGuard

private class OnViewCreatedStageLambda(private val fragment: UserVerifyInputFragment) : (View) -> Unit {

    override fun invoke(view: View) {
        if (ClickGuard.isFastClick(view)) {
            return
        }

        fragment.model.stage.postValue(1)
    }
}
