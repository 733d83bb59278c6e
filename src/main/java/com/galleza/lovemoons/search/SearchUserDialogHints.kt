/*
 * Builds a finder that treats its input as a chosen hint. It writes the hint into the dialog's
 * search input, then calls search and refresh with it, and always returns an empty list.
 */
package com.galleza.lovemoons.search

internal fun createHintsFinder(dialog: SearchUserDialog): SearchUserDialog.Finder {
    return SearchUserDialog.Finder { input ->
        onHintSelected(dialog, input)
        emptyList()
    }
}

private fun onHintSelected(dialog: SearchUserDialog, input: String) {
    SearchUserDialog.getSearchInput(dialog).setText(input)
    dialog.search(input)
    dialog.refresh(input)
}
