/*
 * Finds the search_user_history_item TextView in the item view on each call; the cast throws if it
 * is absent.
 */
package com.galleza.lovemoons.search

import android.view.View
import android.widget.TextView
import com.galleza.lovemoons.R

class SearchHistoryTextProvider(private val itemView: View) : Function0<TextView> {
    override fun invoke(): TextView {
        return itemView.findViewById(R.id.search_user_history_item) as TextView
    }
}
