package support

/**
 * Stand-in for the text decoder that BlockStatusLambda calls: its table is not in this tree. It decodes nothing and
 * gives the text back as it was handed in.
 */
object TextDecoder {
    @JvmStatic
    fun decode(text: String): String = text
}
