/*
 * Iterable helpers built on rx Func1 and Action1. transform and filter return lazy views that pull
 * from the source only as their iterator advances, and signal the end through computeNext and
 * endOfData. toList and forEach consume a source at once.
 */
package common;

import com.quavatro.ingkee.base.utils.guava.AbstractIterator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Func1;

public class Iterables {
    private static final Action1 EMPTY_ACTION = new Action1() {
        @Override
        public void call(Object value) {
        }
    };
    private static final Action1<Throwable> PRINT_ERROR = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            throwable.printStackTrace();
        }
    };

    public Iterables() {
    }

    /**
     * A predicate that keeps non-null elements, meant to be passed to filter.
     */
    public static <T> Func1<T, Boolean> notNull() {
        return new Func1<T, Boolean>() {
            @Override
            public Boolean call(T value) {
                return value != null;
            }
        };
    }

    public static <T, R> Iterable<R> transform(final Iterable<T> source, final Func1<T, R> function) {
        CommonUtils.checkArgument(source != null);
        CommonUtils.checkArgument(function != null);
        return new Iterable<R>() {
            public Iterator<R> iterator() {
                final Iterator<T> sourceIterator = source.iterator();
                return new AbstractIterator<R>() {
                    @Override
                    public R computeNext() {
                        // Maps one source element per step, so the function runs only for elements
                        // actually reached, and again on every new walk of the view.
                        return sourceIterator.hasNext() ? function.call(sourceIterator.next()) : endOfData();
                    }
                };
            }
        };
    }

    public static <T> Iterable<T> filter(final Iterable<? extends T> source, final Func1<T, Boolean> predicate) {
        return new Iterable<T>() {
            public Iterator<T> iterator() {
                final Iterator<? extends T> sourceIterator = source.iterator();
                return new AbstractIterator<T>() {
                    @Override
                    public T computeNext() {
                        // Loops past rejected elements, so each next() yields the following match.
                        // With notNull, [1, null, 3] yields 1 then 3. A predicate that returns
                        // null throws NullPointerException on unboxing.
                        while (sourceIterator.hasNext()) {
                            T element = sourceIterator.next();
                            if (predicate.call(element).booleanValue())
                                return element;
                        }
                        return endOfData();
                    }
                };
            }
        };
    }

    /**
     * A source that is already a List is returned as is, so later changes to either are shared.
     * Other Collections are copied in one step, and plain Iterables are walked element by element
     * into a new ArrayList.
     */
    public static <T> List<T> toList(Iterable<? extends T> source) {
        if (source instanceof List)
            return (List<T>) source;
        if (source instanceof Collection) {
            return new ArrayList((Collection) source);
        }
        ArrayList list = new ArrayList();
        Iterator iterator = source.iterator();

        while (iterator.hasNext()) {
            T element = (T) iterator.next();
            list.add(element);
        }
        return list;
    }

    /**
     * Runs the action on each element in order; an exception from the action stops the loop and
     * propagates.
     */
    public static <T> void forEach(Iterable<? extends T> source, Action1<T> action) {
        CommonUtils.checkArgument(source != null);
        CommonUtils.checkArgument(action != null);
        Iterator iterator = source.iterator();

        while (iterator.hasNext()) {
            T element = (T) iterator.next();
            action.call(element);
        }
    }
}
