package common;

import androidx.transition.Transition;

/**
 * Default implementation of {@link Transition.TransitionListener} interface. This can be
 * used as a base class for other listeners. If you only need to implement one or two callbacks,
 * for example, in Java 8 you can use the following code:
 * <pre>
 * Foo.addTransitionListener(new NoOpTransitionListener() {
 *     {@literal @}Override
 *      public void onTransitionEnd (Transition transition) {
 *          ...
 *     }
 * });
 * </pre>
 */
public class NoOpTransitionListener implements Transition.TransitionListener {

    /**
     * @inheritDoc
     * Does nothing.
     */
    @Override
    public void onTransitionStart(Transition transition) {
    }

    /**
     * @inheritDoc
     * Does nothing.
     */
    @Override
    public void onTransitionEnd(Transition transition) {
    }

    /**
     * @inheritDoc
     * Does nothing.
     */
    @Override
    public void onTransitionCancel(Transition transition) {
    }

    /**
     * @inheritDoc
     * Does nothing.
     */
    @Override
    public void onTransitionPause(Transition transition) {
    }

    /**
     * @inheritDoc
     * Does nothing.
     */
    @Override
    public void onTransitionResume(Transition transition) {
    }
}
