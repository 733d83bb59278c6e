package core

/** The flag StringTable picks its text by; no line of the tree sets it. */
object StateFlags {
    fun isSet(): Boolean = false
}
