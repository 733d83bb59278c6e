/*
 * Lazy iterator base: a subclass yields elements one at a time from computeNext and ends the
 * sequence by calling endOfData. hasNext and next drive a small state machine that computes at
 * most one element ahead and keeps it in next. remove is unsupported.
 */
package com.quavatro.ingkee.base.utils.guava;

import java.util.Iterator;
import java.util.NoSuchElementException;

import o.Preconditions;

public abstract class AbstractIterator<T> implements Iterator<T> {

    /**
     * DONE stays once endOfData has been called, and FAILED stays if a computeNext call threw.
     */
    private AbstractIterator.State state;
    private T next;

    protected AbstractIterator() {
        this.state = AbstractIterator.State.NOT_READY;
    }

    protected abstract T computeNext();

    public final T endOfData() {
        this.state = AbstractIterator.State.DONE;
        return null;
    }

    public final boolean hasNext() {
        Preconditions.checkState(this.state != AbstractIterator.State.FAILED);
        switch(this.state) {
            case READY:
                return true;
            case DONE:
                return false;
            default:
                return this.tryToComputeNext();
        }
    }

    private boolean tryToComputeNext() {
        // FAILED is set first so that a computeNext which throws leaves it in place, where the
        // check in hasNext sees it.
        this.state = AbstractIterator.State.FAILED;
        this.next = this.computeNext();
        if(this.state != AbstractIterator.State.DONE) {
            this.state = AbstractIterator.State.READY;
            return true;
        } else {
            return false;
        }
    }

    public final T next() {
        if(!this.hasNext()) {
            throw new NoSuchElementException();
        } else {
            // Going back to NOT_READY makes the following hasNext compute a new element, and
            // clearing next stops the iterator from holding the returned one.
            this.state = AbstractIterator.State.NOT_READY;
            T result = this.next;
            this.next = null;
            return result;
        }
    }

    public final void remove() {
        throw new UnsupportedOperationException();
    }

    static enum State {
        READY,
        NOT_READY,
        DONE,
        FAILED;

        private State() {
        }
    }
}
