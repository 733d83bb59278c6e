/*
 * Shows a bottom sheet with two actions and reports the chosen one through the callback passed to
 * the constructor. When the content view is set, both items are inflated and wired so a click
 * passes a code to the callback and then closes the sheet. View lookups by id are cached until the
 * view is destroyed.
 */
package com.galleza.lovemoons

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.galleza.lovemoons.view.BottomSheetDialog

import util.ClickGuard

class CartActionDialog(activity: FragmentActivity, call: (Int) -> Unit) : BottomSheetDialog(activity) {
    lateinit var defaultItem: TextView

    lateinit var deleteItem: TextView

    // Receives the chosen action: 1 for the default item, 2 for the delete item.
    val callback: (Int) -> Unit = call

    override fun setContentView(layout: FrameLayout) {
        // Inflating into the given frame attaches the layout to it, so the item lookups below
        // search that frame.
        View.inflate(getActivityContext(), R.layout.layout_card_action, layout)
        this.defaultItem = layout.findViewById(R.id.action_item_default)
        this.defaultItem.setOnClickListener { view ->
            if (ClickGuard.isRepeatedClick(view)) {
                return@setOnClickListener
            }
            // The callback runs before the dismiss call.
            this@CartActionDialog.callback.invoke(1)
            this@CartActionDialog.dismiss()
        }
        this.deleteItem = layout.findViewById(R.id.action_item_delete)
        this.deleteItem.setOnClickListener { view ->
            if (ClickGuard.isRepeatedClick(view)) {
                return@setOnClickListener
            }
            this@CartActionDialog.callback.invoke(2)
            this@CartActionDialog.dismiss()
        }
    }

    private var viewCache: HashMap<Int, View?>? = null

    // Looks up a view under the dialog's root view, caching the result by id.
    override fun findViewById(i: Int): View? {
        if (this.viewCache == null) {
            viewCache = HashMap<Int, View?>()
        }
        var view = this.viewCache!![i]
        // A cached null looks the same as a miss, so ids that were not found are searched again on
        // every call.
        if (view == null) {
            // With no root view yet, null is returned and nothing is cached.
            val root = this.view ?: return null
            view = root.findViewById<View>(i)
            this.viewCache!!.put(i, view)
        }
        return view
    }

    override fun clearViews() {
        this.viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping cached views after destruction keeps views from the old hierarchy from being
        // returned.
        this.clearViews()
    }

    companion object
}
