package ui

interface LifeOwnerHost {
    val lifeOwner: LifeOwner
    fun put(key: String, value: String)
}
