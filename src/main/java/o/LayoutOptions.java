/*
 * Type annotation kept at runtime, so reflection can read its four boolean flags, each false by
 * default.
 */
package o;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface LayoutOptions {
    boolean cached() default false;

    boolean enabled() default false;

    boolean lazy() default false;

    boolean reverse() default false;
}
