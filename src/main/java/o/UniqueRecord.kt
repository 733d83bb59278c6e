package o

/**
 * Contract for records with a mutable id, timestamp and unique string, plus a providerUnique
 * string.
 */
interface UniqueRecord {
    var timestamp: Long

    fun providerUnique(): String

    var id: Long

    var unique: String

    companion object
}
