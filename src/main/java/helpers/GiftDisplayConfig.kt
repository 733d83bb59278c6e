/*
 * Default methods report enabled and ready and pass meta through unchanged, so implementers supply
 * only describe and getLabel.
 */
package helpers

import com.galleza.lovemoons.bean.GiftBean

interface GiftDisplayConfig {
    fun isEnabled(): Boolean {
        return true
    }

    fun isReady(): Boolean {
        return true
    }

    fun resolve(meta: Int): Int {
        return meta
    }

    fun describe(gift: GiftBean): CharSequence

    fun getLabel(): String
}
