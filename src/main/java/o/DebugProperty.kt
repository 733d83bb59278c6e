package o

/** Debug switches; forceGetStatus stops the online poll from asking the server. */
object DebugProperty {
    @JvmField
    var forceGetStatus = false
}
