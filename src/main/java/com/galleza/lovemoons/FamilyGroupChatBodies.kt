package com.galleza.lovemoons

import android.view.View

/** The send button's tap (BuildContentClickListener): the typed text goes to the family chat as a message. */
internal suspend fun buildContentClickAction(listener: BuildContentClickListener, view: View?) = listener.activity.send()
