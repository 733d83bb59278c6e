package common

/** The signed-in user's coins as the wallet last read them (common/WalletObserver keeps it). */
object UserAccount {
    @Volatile
    internal var lastGold = 0

    fun gold(): Int = lastGold
}
