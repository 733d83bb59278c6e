/*
 * Shows a bottom dialog whose wheel lists the given items, starting at the default index. initView
 * inflates the layout, and only then can the lazily found confirm button and wheel resolve.
 * Tapping confirm passes the item under the wheel to the callback on the main thread and closes
 * the dialog.
 */
package com.galleza.lovemoons.view

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.aigestudio.wheelpicker.WheelPicker
import com.galleza.lovemoons.R
import com.galleza.lovemoons.base.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import util.ClickGuard as ClickFilter
import util.JobBinder

/**
 * Wheel picker dialog.
 */
class WheelPickerDialog<T> (
    activity: BaseActivity,
    private val list: List<T>,
    private val defaultIndex: Int,
    val confirmCB: ((T) -> Unit)?)
    : BottomBaseDialog(activity) {

    private val confirm: TextView by lazy { contentView.findViewById<TextView>(R.id.wheelPickerConfirm) }

    private val picker: WheelPicker by lazy { contentView.findViewById<WheelPicker>(R.id.wheelPicker) }

    override fun initView(contentLayout: FrameLayout) {
        // Must run before confirm or picker is first read, since both look up views inside this
        // inflated layout.
        View.inflate(context, R.layout.dialog_wheel_picker, contentLayout)
        confirm.setOnClickListener(ClickListener(this))
        picker.setData(list)
        picker.setSelectedItemPosition(defaultIndex, false)
    }

    private class ClickListener<T>(private val dialog: WheelPickerDialog<T>) : View.OnClickListener {
        override fun onClick(view: View) {
            if (ClickFilter.isFilteredClick(view)) {
                return
            }
            val job = GlobalScope.launch(Dispatchers.Main) {
                // With an empty list there is no item to pick, so the callback is skipped and the
                // dialog stays open.
                if (!dialog.list.isEmpty()) {
                    dialog.confirmCB?.invoke(dialog.list[dialog.picker.currentItemPosition])
                    dialog.dismiss()
                }
            }
            // Tie the launched job to the clicked view
            JobBinder.bindToView(job, view)
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
