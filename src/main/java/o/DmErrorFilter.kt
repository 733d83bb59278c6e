/*
 * Predicate that keeps only gifts whose dmError field equals zero.
 */
package o

import com.galleza.lovemoons.http.ApiResourceUserGiftsBean

object DmErrorFilter : (ApiResourceUserGiftsBean) -> Boolean {

    override fun invoke(gift: ApiResourceUserGiftsBean): Boolean {
         return gift.dmError == 0
    }
}
