package o

interface UniqueRecord {
    fun setTimestamp(timestamp: Long)

    fun providerUnique(): String

    var id: Long

    var unique: String

    companion object
}
