package com.galleza.lovemoons.discover

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.galleza.lovemoons.R
import com.galleza.lovemoons.viewmodel.DiscoverViewModel

/** The discover screen's filter: which gender its lists show (-1 everyone, 0, 1). */
class DiscoverFilterDialog internal constructor(private val fragment: DiscoverFragment) : Dialog(fragment.requireContext()) {

    private val viewModel get() = ViewModelProvider(fragment, DiscoverFragment.ViewModelFactoryProvider().invoke()).get(DiscoverViewModel::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_discover_filter)
        val dismiss = ContentDismissAction(this)
        findViewById<View>(R.id.discoverFilterContent).setOnClickListener { dismiss(it) }
        mapOf(R.id.discoverFilterAll to -1, R.id.discoverFilterFemale to 0, R.id.discoverFilterMale to 1).forEach { (id, gender) ->
            findViewById<View>(id).apply {
                isSelected = viewModel.gender.value == gender
                setOnClickListener {
                    viewModel.gender.value = gender
                    dismiss()
                }
            }
        }
    }

    fun onContentClick() = dismiss()
}
