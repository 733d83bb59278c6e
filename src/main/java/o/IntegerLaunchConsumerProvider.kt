/*
 * Returns the single shared IntegerLaunchConsumer each time it is invoked.
 */
package o

import androidx.lifecycle.Observer

object IntegerLaunchConsumerProvider : Function0<Observer<Int?>> {
    override fun invoke(): Observer<Int?> {
        return IntegerLaunchConsumer
    }
}
