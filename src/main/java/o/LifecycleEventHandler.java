/*
 * Marks a method with the Lifecycle.Event it handles; runtime retention lets that marking be read
 * through reflection.
 */
package o;

import androidx.lifecycle.Lifecycle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface LifecycleEventHandler {
    Lifecycle.Event value();
}
