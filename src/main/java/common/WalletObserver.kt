package common

import app.WalletRepository
import com.galleza.lovemoons.bean.WalletDataBean

/** The coins and points of the signed-in user, read from the wallet each time they are shown. */
object WalletObserver {
    fun observe(callback: (WalletDataBean) -> Unit) = WalletRepository.fetchWalletData { UserAccount.lastGold = it.gold; callback(it) }
}
