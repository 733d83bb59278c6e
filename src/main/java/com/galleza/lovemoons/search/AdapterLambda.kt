/*
 * Builds the search dialog's user adapter whose item-click callback hides the input view's
 * keyboard, then opens UserInfoActivity for the clicked item.
 */
package com.galleza.lovemoons.search

import com.galleza.lovemoons.UserInfoActivity

import app.KeyboardHelper as KeyboardUtil

internal class AdapterLambda(private val dialog: SearchUserDialog) : Function0<SearchUserDialog.UserAdapter> {

    override fun invoke(): SearchUserDialog.UserAdapter {
        return SearchUserDialog.UserAdapter(dialog) {
            KeyboardUtil.hideKeyboard(SearchUserDialog.inputView(dialog))
            dialog.getHostActivity().apply {
                // A finishing host starts no activity, though the keyboard is still hidden first.
                if (!this.isFinishing) {
                    UserInfoActivity.Builder(this, it).start()
                }
            }
        }
    }

}
