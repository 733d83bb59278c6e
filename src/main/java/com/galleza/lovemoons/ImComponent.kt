/*
 * Builds an RxJava request for one page of a list from an IM service, and wraps it in a function
 * that fetches the page after a given number. The companion keeps a lazily created service and
 * decodes the page address on each read. NextPageLoader's call casts its input to a Long and asks
 * loadPage for the following page. A shared AtomicBoolean marks a request in flight, and a set
 * flag while AppState is active can yield an empty stream instead of a request.
 */
package com.galleza.lovemoons

import o.ApiResponse
import o.AppState

import java.util.concurrent.atomic.AtomicBoolean

import rx.Observable
import rx.functions.Func1

class ImComponent {
    companion object {
        /**
         * Created on first access and then reused by every caller of the companion.
         */
        val service: o.ImService by lazy { o.ApiClient.service(o.ImService::class.java) }

        private const val URL_KEY = 4790130911298733451L

        // The page's address is hidden: the cipher stand-ins give it, as elsewhere in the tree.
        private val pageUrl: String
            get() = o.CharCipher.decode(URL_KEY, charArrayOf()).let { String(it, 4, it.size - 4) }

        /**
         * Each call reads pageUrl again, so the address is decoded once per request.
         */
        fun loadPage(service: o.ImService, page: Long): Observable<out ApiResponse<String>> = service.loadPage(pageUrl, page)
    }

    /**
     * Loaders built with the same AtomicBoolean share one in-flight state.
     */
    private class NextPageLoader<T, R>(private val loading: AtomicBoolean) : Func1<Any?, Any?> {

        /**
         * The input must be a Long page number, or the cast throws ClassCastException.
         */
        override fun call(value: Any?): Any {
            val i = num + 113
            first = i % 128
            val qualifications: Observable<out ApiResponse<String>>
            if (i % 2 != 0) {
                qualifications = fetchQualifications(value as Long)
            } else {
                qualifications = fetchQualifications(value as Long)
                val i3 = 8 / 0
            }
            first = (num + 45) % 128
            return qualifications
        }

        /**
         * For page 3 this requests page 4. The flag changes only when the returned Observable is
         * subscribed, errors or completes, not when this method runs.
         */
        fun fetchQualifications(page: Long): Observable<out ApiResponse<String>> {
            if (loading.get()) {
                num = (first + 81) % 128
                val qualifications: AppState = AppState.getInstance()
                if (qualifications.isActive()) {
                    val it = Observable.empty<ApiResponse<String>>()
                    val i3 = first + 59
                    num = i3 % 128
                    if (i3 % 2 == 0) {
                        return it
                    }
                    throw NullPointerException()
                }
            }
            // The loading flag is held while the request for the next page runs
            val observable: Observable<out ApiResponse<String>> = ImComponent.loadPage(ImComponent.service, page + 1)
                .doOnSubscribe { loading.set(true) }
                .doOnError { loading.set(false) }
                .doOnCompleted { loading.set(false) }
            num = (first + 75) % 128
            return observable
        }

        /**
         * These companion fields are shared by all loaders. first and num stay within 0 to 127
         * because each update takes the result modulo 128.
         */
        companion object {
            private var first = 1
            private var num = 0
            private var key = 131

            // Shifts each char, then optionally rotates and reverses the result
            private fun decode(rotation: Int, chars: CharArray, length: Int, reverse: Boolean, offset: Int): String {
                num = (first + 125) % 128
                // chars must hold at least length elements, or the loop throws
                // ArrayIndexOutOfBoundsException.
                var decoded = CharArray(length)
                var i2 = 0
                while (true) {
                    if (i2 >= length) {
                        break
                    } else {
                        decoded[i2] = (chars[i2] + offset).toChar()
                        // With offset 5 and key 131, a char of code 200 becomes 200 + 5 - 131 =
                        // 74.
                        decoded[i2] = (decoded[i2] - key).toChar()
                        i2++
                        num = (first + 97) % 128
                    }
                }
                // rotation must not exceed length. For "abcde" with rotation 2, m is 3, so the
                // first two chars move to the end and the result is "cdeab".
                if (rotation > 0) {
                    num = (first + 17) % 128
                    val copy = CharArray(length)
                    System.arraycopy(decoded, 0, copy, 0, length)
                    val m = length - rotation
                    System.arraycopy(copy, 0, decoded, m, rotation)
                    System.arraycopy(copy, rotation, decoded, 0, m)
                }
                if (reverse) {
                    val copy = CharArray(length)
                    var i5 = 0
                    while (true) {
                        if (i5 >= length) {
                            break
                        } else {
                            // Reading from the end fills copy back to front, so "cdeab" becomes
                            // "baedc".
                            copy[i5] = decoded[length - i5 - 1]
                            i5++
                        }
                    }
                    decoded = copy
                }
                return String(decoded)
            }
        }
    }
}
