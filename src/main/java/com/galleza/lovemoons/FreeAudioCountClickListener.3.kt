package com.galleza.lovemoons

import android.view.View
import common.ClickGuard
import common.bindToView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class FreeAudioCountClickListener(val activity: TimelinePostActivity) :
	View.OnClickListener {
	override fun onClick(v: View) {
		if (ClickGuard.isRepeatedClick(v)) {
			return
		}
		// The launched job is tied to the clicked view.
		GlobalScope.launch(Dispatchers.Main, block = FreeAudioCountCoroutine(this, v)).bindToView(v)
	}
}
