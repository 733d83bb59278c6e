/*
 * A RelativeLayout that inflates the common footer layout into itself and shows one settable text
 * line. Child lookups go through a lazily created cache, so a view found for an id is reused.
 */
package com.galleza.lovemoons.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.galleza.lovemoons.R

class CommonListFooterView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : RelativeLayout(context, attrs, defStyleAttr) {

	private val footerText: TextView

	// Child views already looked up, keyed by view id
	private var viewCache: HashMap<Int, View?>? = null

	init {
		View.inflate(context, R.layout.footer_common_list, this)
		// The cast throws if the inflated layout lacks this id.
		footerText = findFooterView(R.id.footer_common_list_text) as TextView
	}

	fun setText(text: String?) {
		footerText.text = text
	}

	fun findFooterView(id: Int): View? {
		if (viewCache == null) {
			viewCache = HashMap<Int, View?>()
		}
		var view = viewCache!![id]
		// A stored null counts as a miss, so ids not found are searched again.
		if (view == null) {
			view = findViewById(id)
			viewCache!![id] = view
		}
		return view
	}

}
