package common;

import com.quavatro.inke.base.track.LogType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a track bean: its type and event name, and how it is sent. The beans name the event under one of
 * qualifications, name, event or eventName, and their two flags under the pair each of them uses.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface TrackEvent {
    LogType type();

    String qualifications() default "";

    String name() default "";

    String event() default "";

    String eventName() default "";

    boolean first() default false;

    boolean num() default false;

    boolean immediate() default false;

    boolean persistent() default false;

    boolean realTime() default false;

    boolean withBaseInfo() default false;

    boolean sendNow() default false;

    boolean persist() default false;

    boolean report() default false;

    boolean buffered() default false;

    boolean cache() default false;

    boolean reportNow() default false;

    boolean enabled() default false;

    boolean sampled() default false;

    boolean shouldReport() default false;

    boolean shouldCache() default false;
}
