/*
 * Wraps an Iterable in a lazy fluent chain. map and filter stack views built by Iterables, and no
 * function runs until toList or forEach walks the elements. Each walk starts a fresh iterator on
 * the source.
 */
package common;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Func1;

@SuppressWarnings("unchecked")
public abstract class Chain<T> implements Iterable<T> {

    public static <T> Chain<T> of(T[] array) {
        return from(Arrays.asList(array));
    }

    public static <T> Chain<T> from(final Iterable<? extends T> iterable) {
        return new Chain<T>() {
            @Override
            public Iterator<T> iterator() {
                return (Iterator<T>) iterable.iterator();
            }
        };
    }

    public <R> Chain<R> map(Func1<T, R> function) {
        return from(Iterables.transform(this, function));
    }

    public Chain<T> filter(Func1<T, Boolean> filter) {
        return from(Iterables.filter(this, filter));
    }

    /**
     * A Chain is neither a List nor a Collection, so this always builds a new ArrayList by walking
     * every element.
     */
    public List<T> toList() {
        return Iterables.toList(this);
    }

    public void forEach(Action1<T> action) {
        Iterables.forEach(this, action);
    }

    @Override
    public String toString() {
        return "FluentIterable{" +
                '}';
    }
}
