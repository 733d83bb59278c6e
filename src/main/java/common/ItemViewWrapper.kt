package common

import android.view.View

/** A list row's item view, kept by its holder for the code that binds the row off the holder (StrangerOfficialBlock). */
class ItemViewWrapper(val view: View)
