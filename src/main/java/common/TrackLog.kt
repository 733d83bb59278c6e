/*
 * Declares an annotation for classes and local variables that carries tracking settings, plus a
 * nested holder for a key and a Bundle. Every attribute has a default, so it can be applied with
 * no arguments.
 */
package common

import android.os.Bundle
import com.quavatro.inke.base.track.LogType
import java.lang.annotation.ElementType
import java.lang.annotation.Retention
import java.lang.annotation.RetentionPolicy
import java.lang.annotation.Target

@Target(ElementType.TYPE, ElementType.LOCAL_VARIABLE)
@Retention(RetentionPolicy.RUNTIME)
annotation class TrackLog(

    val logType: LogType = LogType.Action,

    val immediate: Boolean = false,

    val enabled: Boolean = false,

    val event: String = "",

    // the beans give the type, the event key and the flags under these names too
    val type: LogType = LogType.Action,

    val key: String = "",

    val eventKey: String = "",

    val first: Boolean = false,

    val num: Boolean = false,

    val realTime: Boolean = false

) {
    /**
     * Open, so subclasses can extend this pair of a nullable key and nullable extras.
     */
    open class NamedBundle(
        @JvmField var key: String?,
        @JvmField var extras: Bundle?
    )
}
