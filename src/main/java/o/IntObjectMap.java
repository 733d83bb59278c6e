/*
 * Sorted map from int keys to objects, held in two parallel arrays with keys in ascending order
 * and looked up by binary search over the first size slots. Removal only marks a slot with DELETED
 * and sets garbage. gc later compacts the arrays, and size, indexOfKey and the index-based
 * accessors run it first, so their positions count live entries only. put and append insert or
 * grow the arrays, and they reuse a deleted slot or compact before growing when they can.
 */
package o;

public class IntObjectMap<E> implements Cloneable {
    // Marks a removed slot until the arrays are compacted.
    private static final Object DELETED = new Object();
    /**
     * True while at least one slot holds DELETED; only gc and clear reset it.
     */
    private boolean garbage = false;
    private int[] keys;
    private int size;
    private Object[] values;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public IntObjectMap(int i) {
        // A capacity of 0 uses the shared empty arrays; the first put then finds size 0 >= length
        // 0 and allocates real arrays.
        if (i == 0) {
            this.keys = ArrayHelpers.EMPTY_INTS;
            this.values = ArrayHelpers.EMPTY_OBJECTS;
            return;
        }
        i = ArrayHelpers.idealIntArraySize(i);
        this.keys = new int[i];
        this.values = new Object[i];
    }

    public IntObjectMap() {
        this(10);
    }

    public IntObjectMap<E> copy() {
        try {
            // super.clone copies fields shallowly, so both arrays are cloned to keep the copy's
            // structure independent; the value objects themselves stay shared.
            IntObjectMap<E> intObjectMap = (IntObjectMap) super.clone();
            intObjectMap.keys = this.keys.clone();
            intObjectMap.values = this.values.clone();
            return intObjectMap;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    public E get(int i) {
        return get(i, null);
    }

    public E get(int i, E e) {
        int index = ArrayHelpers.binarySearch(this.keys, this.size, i);
        // A missing key and a deleted slot both return the fallback e.
        return (index < 0 || this.values[index] == DELETED) ? e : (E) this.values[index];
    }

    public void remove(int i) {
        int index = ArrayHelpers.binarySearch(this.keys, this.size, i);
        if (index >= 0) {
            Object value = this.values[index];
            Object deleted = DELETED;
            if (value != deleted) {
                this.values[index] = deleted;
                this.garbage = true;
            }
        }
    }

    /**
     * i is a raw slot position, not a key, and no compaction runs first.
     */
    public void removeAt(int i) {
        if (this.values[i] != DELETED) {
            this.values[i] = DELETED;
            this.garbage = true;
        }
    }

    // Moves live entries to the front and drops deleted slots.
    private void gc() {
        int n = this.size;
        int[] keys = this.keys;
        Object[] values = this.values;
        int newSize = 0;
        int index = 0;
        while (index < n) {
            Object value = values[index];
            if (value != DELETED) {
                if (index != newSize) {
                    keys[newSize] = keys[index];
                    values[newSize] = value;
                    // The vacated slot is nulled so the array does not keep a moved value
                    // reachable.
                    values[index] = null;
                }
                newSize++;
            }
            index++;
        }
        this.garbage = false;
        this.size = newSize;
    }

    public void put(int i, E e) {
        int index = ArrayHelpers.binarySearch(this.keys, this.size, i);
        if (index >= 0) {
            this.values[index] = e;
            return;
        }
        // A negative search result is the complement of the insertion point: for keys [2, 5, 9]
        // and key 7 it is -3, which gives index 2.
        index = index ^ -1;
        // If the insertion point is a deleted slot, the key is written there with no shift. For
        // example, with 5 deleted from [2, 5, 9], key 4 reuses that slot and the order still
        // holds.
        if (index >= this.size || this.values[index] != DELETED) {
            if (this.garbage && this.size >= this.keys.length) {
                // Compaction moves entries, so the insertion point is searched again.
                gc();
                index = ArrayHelpers.binarySearch(this.keys, this.size, i) ^ -1;
            }
            if (this.size >= this.keys.length) {
                int capacity = ArrayHelpers.idealIntArraySize(this.size + 1);
                int[] newKeys = new int[capacity];
                Object[] newValues = new Object[capacity];
                System.arraycopy(this.keys, 0, newKeys, 0, this.keys.length);
                System.arraycopy(this.values, 0, newValues, 0, this.values.length);
                this.keys = newKeys;
                this.values = newValues;
            }
            // Shifts the tail one slot to the right to open a gap; with index 2 in [2, 5, 9], only
            // key 9 moves.
            if (this.size - index != 0) {
                System.arraycopy(this.keys, index, this.keys, index + 1, this.size - index);
                System.arraycopy(this.values, index, this.values, index + 1, this.size - index);
            }
            this.keys[index] = i;
            this.values[index] = e;
            this.size++;
            return;
        }
        this.keys[index] = i;
        this.values[index] = e;
    }

    public int size() {
        if (this.garbage) {
            gc();
        }
        return this.size;
    }

    public int keyAt(int i) {
        if (this.garbage) {
            gc();
        }
        return this.keys[i];
    }

    public E valueAt(int i) {
        if (this.garbage) {
            gc();
        }
        return (E) this.values[i];
    }

    public int indexOfKey(int i) {
        if (this.garbage) {
            gc();
        }
        return ArrayHelpers.binarySearch(this.keys, this.size, i);
    }

    public int indexOfValue(E e) {
        if (this.garbage) {
            gc();
        }
        for (int i = 0; i < this.size; i++) {
            // Matches by identity, not by equals.
            if (this.values[i] == e) {
                return i;
            }
        }
        return -1;
    }

    public void clear() {
        int n = this.size;
        Object[] values = this.values;
        // Only values are nulled, to release references; keys and capacity are kept.
        for (int i = 0; i < n; i++) {
            values[i] = null;
        }
        this.size = 0;
        this.garbage = false;
    }

    public void append(int i, E e) {
        // A key that is not above the last stored key goes through put to keep the order; a larger
        // key is placed at the end with no search.
        if (this.size != 0 && i <= this.keys[this.size - 1]) {
            put(i, e);
            return;
        }
        if (this.garbage && this.size >= this.keys.length) {
            gc();
        }
        int n = this.size;
        if (n >= this.keys.length) {
            int capacity = ArrayHelpers.idealIntArraySize(n + 1);
            int[] newKeys = new int[capacity];
            Object[] newValues = new Object[capacity];
            System.arraycopy(this.keys, 0, newKeys, 0, this.keys.length);
            System.arraycopy(this.values, 0, newValues, 0, this.values.length);
            this.keys = newKeys;
            this.values = newValues;
        }
        this.keys[n] = i;
        this.values[n] = e;
        this.size = n + 1;
    }

    @Override
    public String toString() {
        // size() compacts first, so the loop covers live entries only.
        if (size() <= 0) {
            return "{}";
        }
        StringBuilder stringBuilder = new StringBuilder(this.size * 28);
        stringBuilder.append('{');
        for (int i = 0; i < this.size; i++) {
            if (i > 0) {
                stringBuilder.append(", ");
            }
            stringBuilder.append(keyAt(i));
            stringBuilder.append('=');
            Object value = valueAt(i);
            // A map that holds itself prints a placeholder instead of recursing without end.
            if (value != this) {
                stringBuilder.append(value);
            } else {
                stringBuilder.append("(this Map)");
            }
        }
        stringBuilder.append('}');
        return stringBuilder.toString();
    }
}
