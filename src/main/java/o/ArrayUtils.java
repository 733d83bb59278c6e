/*
 * Appends one element at a given count to object or int arrays, reallocating to a larger array
 * when the current one is full.
 */
package o;

import java.lang.reflect.Array;

final class ArrayUtils {
    public static int growSize(int i) {
        // Counts up to 4 give 8 slots; larger counts double, so 5 grows to 10.
        return i <= 4 ? 8 : i * 2;
    }

    public static <T> T[] append(T[] tArr, int i, T t) {
        // i is the number of used slots; only those i elements are copied, so callers must keep
        // the returned array.
        if (i + 1 > tArr.length) {
            Object newInstance = Array.newInstance(tArr.getClass().getComponentType(), growSize(i));
            System.arraycopy(tArr, 0, newInstance, 0, i);
            tArr = (T[]) newInstance;
        }
        tArr[i] = t;
        return tArr;
    }

    public static int[] appendInt(int[] iArr, int i, int i2) {
        if (i + 1 > iArr.length) {
            int[] obj = new int[growSize(i)];
            System.arraycopy(iArr, 0, obj, 0, i);
            iArr = obj;
        }
        iArr[i] = i2;
        return iArr;
    }
}
