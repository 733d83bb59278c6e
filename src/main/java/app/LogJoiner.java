/*
 * Builds one newline-joined text from a list, using ListTransforms.map and TextJoiner.
 */
package app;

import java.util.List;

import rx.functions.Func1;

/**
 * 将条目逐个转换为字符串并以换行符连接, 空字符串被跳过.
 */
public class LogJoiner {
    public static <T> String join(List<? extends T> items) {
        return TextJoiner.withSeparator("\n").skipNulls().join(ListTransforms.map(items, new Func1<T, String>() {
            @Override
            public String call(T item) {
                String value = java.util.Objects.toString(item, null);
                // Null items already become null through Objects.toString, and empty strings are
                // mapped to null too, so skipNulls drops both.
                return android.text.TextUtils.isEmpty(value) ? null : value;
            }
        }));
    }
}
