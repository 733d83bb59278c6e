/*
 * Consumes every long press on the web view and ties an empty main-thread coroutine to that view
 * through JobViewBinder.
 */
package com.galleza.lovemoons.view

import android.view.View

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import util.JobBinder as JobViewBinder

class WebViewLongClickListener : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val job = GlobalScope.launch(Dispatchers.Main) {
        }
        JobViewBinder.bind(job, v)
        return true
    }
}
