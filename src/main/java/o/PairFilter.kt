package o

/** Whether a (start, end) range marks a span that lies inside the text (JsonFieldMatcher keeps only those). */
object PairFilter {
    fun matches(text: CharSequence, range: Pair<Int, Int>): Boolean =
        range.first >= 0 && range.first <= range.second && range.second <= text.length
}
