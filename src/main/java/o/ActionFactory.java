/*
 * Adapts a plain Runnable into an RxJava Action0 whose call() runs that Runnable.
 */
package o;

import rx.functions.Action0;

public class ActionFactory {

    public static Action0 toAction(final Runnable r) {
        return new Action0() {
            @Override
            public void call() {
                r.run();
            }
        };
    }
}
