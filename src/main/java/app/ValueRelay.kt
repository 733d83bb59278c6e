/*
 * Passes values from callers to subscribers through one serialized BehaviorSubject, created the
 * first time it is needed. push sends a value into the subject. observable exposes the subject
 * with buffered backpressure and delivers on the io scheduler. A new subscriber therefore first
 * receives the latest value pushed so far, then every later one, on io scheduler threads.
 */
package app

import o.BlockCipher
import rx.Observable
import rx.schedulers.Schedulers
import rx.subjects.BehaviorSubject
import rx.subjects.Subject

open class ValueRelay<T: RelayValue> : BaseRelay<T>() {

    /**
     * toSerialized lets push be called from several threads at once while keeping onNext calls in
     * order. Kotlin's default lazy is synchronized, so all callers share a single subject.
     */
    private val lazySubject: Lazy<Subject<T, T>> = lazy {
        BehaviorSubject.create<T>().toSerialized()
    }

    open fun observable(): Observable<T> {
        counterA = (counterB + 81) % 128
        return if (counterA % 2 == 0)
            // onBackpressureBuffer sits before observeOn, so a slow subscriber queues values
            // without limit instead of overflowing the bounded buffer of observeOn.
            subject()
                .onBackpressureBuffer()
                .observeOn(Schedulers.io())
        else
            subject()
                .onBackpressureBuffer()
                .observeOn(Schedulers.io())

    }



    /**
     * A value pushed before anyone subscribes is kept as the latest and replayed to the next
     * subscriber. Earlier values pushed without a subscriber are dropped.
     */
    open fun push(value: T) {
       counterB = (counterA + 17) % 128
        subject().onNext(value)
    }

    private fun subject(): Subject<T, T> {
        counterA = (counterB + 61) % 128
        return lazySubject.value
    }

    companion object {
        private  var keyTable: IntArray = intArrayOf()

        private var counterA = 1

        private var counterB = 0

        // Unpacks two chars per int and runs each block of four through BlockCipher
        private fun decode(ints: IntArray, length: Int): String {
            counterB = (counterA + 3) % 128
            val cs = CharArray(4)
            val cs1 = CharArray(ints.size shl 1)
            val is1 = keyTable.copyOf()
            var x = 0
            while (x < ints.size) {
                cs[0] = (ints[x] shr 16).toChar()
                cs[1] = ints[x].toChar()
                cs[2] = (ints[x + 1] shr 16).toChar()
                cs[3] = ints[x + 1].toChar()
                BlockCipher.process(cs, is1, false)
                cs1[x shl 1] = cs[0]
                cs1[(x shl 1) + 1] = cs[1]
                cs1[(x shl 1) + 2] = cs[2]
                cs1[(x shl 1) + 3] = cs[3]
                x += 2
                counterB = (counterA + 83) % 128
            }
            return String(cs1, 0, length)

        }

    }
}
