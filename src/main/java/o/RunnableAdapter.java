package o;

import rx.functions.Action0;

/**
 * Runs a Runnable where rx expects an Action0.
 */
public final class RunnableAdapter {

    private RunnableAdapter() {
    }

    public static Action0 toAction0(final Runnable runnable) {
        return new Action0() {
            @Override
            public void call() {
                runnable.run();
            }
        };
    }
}
