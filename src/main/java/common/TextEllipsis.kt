package common

/** Cuts a text to at most [max] characters; a cut text ends with "…". */
fun String.ellipsisWithEnd(max: Int): String = if (length <= max) this else substring(0, (max - 1).coerceAtLeast(0)) + "…"
