/*
 * The dialog reads and writes the same gender and maxAge LiveData that DiscoverListFragment
 * observes. A new gender makes the lists reload, and a new maxAge makes them refilter the users
 * already loaded. Each onCreate marks the current gender and prefills the stored age, and picking
 * a gender or applying an age closes the dialog.
 */
package com.galleza.lovemoons.discover

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import com.galleza.lovemoons.R
import com.galleza.lovemoons.viewmodel.DiscoverViewModel

/**
 * The discover screen's filter: which gender its lists show (-1 everyone, 0, 1), and the age they show users up to:
 * typed, or a preset number tapped into the input (NumClickListener), then applied (ApplyInputClickListener).
 */
class DiscoverFilterDialog internal constructor(private val fragment: DiscoverFragment) : Dialog(fragment.requireContext()) {

    /**
     * This is a getter, so each access asks ViewModelProvider again. The provider hands back the
     * one DiscoverViewModel stored on the fragment, so the dialog and the lists share it.
     */
    private val viewModel get() = ViewModelProvider(fragment, DiscoverFragment.ViewModelFactoryProvider().invoke()).get(DiscoverViewModel::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_discover_filter)
        val dismiss = ContentDismissAction(this)
        findViewById<View>(R.id.discoverFilterContent).setOnClickListener { dismiss(it) }
        mapOf(R.id.discoverFilterAll to -1, R.id.discoverFilterFemale to 0, R.id.discoverFilterMale to 1).forEach { (id, gender) ->
            findViewById<View>(id).apply {
                // With no gender set yet (null), no button matches and none is marked.
                isSelected = viewModel.gender.value == gender
                setOnClickListener {
                    viewModel.gender.value = gender
                    dismiss()
                }
            }
        }
        val ages = findViewById<ViewGroup>(R.id.discoverFilterAges)
        for (i in 0 until ages.childCount) ages.getChildAt(i).setOnClickListener(NumClickListener(this))
        // Only a positive age fills the input, since 0 or null means no limit, as in replaceList's
        // maxAge <= 0 test.
        viewModel.maxAge.value?.takeIf { it > 0 }?.let { getNumInput(this).setText(it.toString()) }
        findViewById<View>(R.id.discoverFilterAgeApply).setOnClickListener(ApplyInputClickListener(this))
        findViewById<View>(R.id.discoverFilterAgeLabel).setOnClickListener(FilterSubmitClickListener(this))
    }

    fun onContentClick() = dismiss()

    companion object {
        fun getNumInput(dialog: DiscoverFilterDialog): EditText = dialog.findViewById(R.id.discoverFilterAgeInput)

        /** The lists show users up to age [num]. */
        fun applyNum(dialog: DiscoverFilterDialog, num: String) {
            // toInt throws on text that is not an integer. For "25", the lists keep users aged 25
            // and under.
            dialog.viewModel.maxAge.value = num.toInt()
            dialog.dismiss()
        }
    }
}
