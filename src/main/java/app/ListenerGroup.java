package app;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A group of listeners that a subclass (OnInfoListenerGroup, OnInfo2ListenerGroup) calls in turn.
 */
public class ListenerGroup<T> {
    protected final List<T> listeners = new CopyOnWriteArrayList<>();
}
