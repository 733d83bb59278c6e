package com.galleza.lovemoons.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.quavatro.ingkee.mechanism.servicecenter.webservice.WebKitParam

/** An activity's entry: a tap (ActivityEntryViewClickListener) opens the activity's page [param] in a web dialog. */
class ActivityEntryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    var param: WebKitParam? = null

    init {
        setOnClickListener(ActivityEntryViewClickListener(this))
    }
}
