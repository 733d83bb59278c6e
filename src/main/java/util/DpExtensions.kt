package util

/** dp to px on numbers (callers write 35.dp, 1.5f.dp, dpToPx(295F)); see DisplayUtils. */
val Int.dp: Int get() = DisplayUtils.dpToPx(this)

val Float.dp: Float get() = DisplayUtils.dpToPxFloat(this)

fun dpToPx(dp: Float): Float = DisplayUtils.dpToPxFloat(dp)
