/*
 * Rx action that pushes each emitted list of strings into the search dialog's keyword adapter and
 * then sets the tip view to GONE.
 */
package com.galleza.lovemoons.search

import rx.functions.Action1

internal class ListAction(private val outer: SearchUserDialog) : Action1<List<String>> {

    override fun call(t: List<String>) {
        updateList(t)
    }

    fun updateList(list: List<String>) {
        // Data is set before the count is read, so getItemCount reflects the new list.
        SearchUserDialog.keywordAdapter(outer).setData(list)
        SearchUserDialog.keywordAdapter(outer).let {
            if (it.getItemCount() > 0)
                SearchUserDialog.tipView(outer).visibility = android.view.View.GONE
            else
                SearchUserDialog.tipView(outer).visibility = android.view.View.GONE
        }
    }
}
