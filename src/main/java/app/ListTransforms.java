package app;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

/** A new list of what the function makes of each item, in order (app/LogJoiner). */
public final class ListTransforms {
    public static <T, R> List<R> map(List<? extends T> items, Func1<T, R> function) {
        List<R> result = new ArrayList<>(items.size());
        for (T item : items) {
            result.add(function.call(item));
        }
        return result;
    }
}
