/*
 * A Runnable that posts event 3 to cocos2d-x's SpineEventManager when run.
 */
package o

import org.cocos2dx.lib.SpineEventManager

internal class SpineEventTasks {
     internal object PostSpineEvent : Runnable {
        override fun run() {
            SpineEventManager.ins().postEvent(3)
        }
    }

}
