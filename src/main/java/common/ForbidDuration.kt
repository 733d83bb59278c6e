package common

/** How long a mute lasts, as the group chat shows it: h:mm:ss, or m:ss under an hour. */
fun formatForbidMsgDuration(seconds: Int): String {
    val s = seconds.coerceAtLeast(0)
    val hours = s / 3600
    val minutes = s % 3600 / 60
    val rest = s % 60
    return if (hours > 0) "%d:%02d:%02d".format(hours, minutes, rest) else "%d:%02d".format(minutes, rest)
}
