/*
 * Generic single-method callback that receives one value of type T.
 */
package o;

public interface FilterTab<T> {
    void accept(T t);
}
