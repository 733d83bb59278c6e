/*
 * Shows a wheel picker for one editable field when invoked: the field's current text chooses the
 * starting row, and the picked value is sent back to the fragment as a one-entry map under the
 * field's key.
 */
package com.galleza.lovemoons

import androidx.recyclerview.widget.RecyclerView
import com.galleza.lovemoons.base.BaseActivity
import com.galleza.lovemoons.view.WheelPickerDialog
import util.ClickGuard

class ClickActionPicker(private val fragment: UserInfoEditFragment,
                        private val infoKV: UserInfoEditFragment.KV)
  : () -> Unit {

  override fun invoke() {
    showPicker()
  }

  private fun showPicker() {
    val recyclerView = fragment.findCachedViewById(R.id.userInfoRecyclerView) as RecyclerView?
    if (ClickGuard.isBlocked(recyclerView)) {
      return
    }
    val select = infoKV.value.text ?: ""
    val values = infoKV.options
    // Text that is blank or not found among the options falls back to defaultIndex; with options
    // [A, B, C], text B starts the wheel at 1.
    val selectedIndex = when {
      select.isBlank() -> {
        infoKV.defaultIndex
      }
      else -> {
        val indexOf = values.indexOf(select)
        if (indexOf >= 0) indexOf else infoKV.defaultIndex
      }
    }
    WheelPickerDialog(
            fragment.requireActivity() as BaseActivity,
            values,
            selectedIndex
    ) { newValue ->
      fragment.updateInfoClicked(mapOf(infoKV.key() to newValue))
    }.showDialog()
  }

}
