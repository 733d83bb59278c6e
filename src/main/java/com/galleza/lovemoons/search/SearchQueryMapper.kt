/*
 * Rx mapper that turns a query string into a result list by handing it to the finder obtained from
 * the given dialog.
 */
package com.galleza.lovemoons.search

import rx.functions.Func1

internal class SearchQueryMapper(private val dialog: SearchUserDialog) : Func1<String, List<String>> {
    override fun call(input: String): List<String> {
        return SearchUserDialog.getFinder(dialog).find(input)
    }
}
