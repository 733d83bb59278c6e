/*
 * Holds two final references of possibly different types, built only through the static of factory
 * since the constructor is private. Equality and hashing cover both members and accept nulls.
 */
package app;

/**
 * 封装两个对象的类
 */
public final class Pair<A, B> {

    /**
     * 第一个对象
     */
    private final A first;

    /**
     * 第二个对象
     */
    private final B second;

    private Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    /**
     * 创建{@link Pair}对象。
     *
     * @param a   第一个对象
     * @param b   第二个对象
     * @param <A> 第一个对象的类型
     * @param <B> 第二个对象的类型
     * @return {@code Pair<A, B>}对象
     */
    public static <A, B> Pair<A, B> of(A a, B b) {
        return new Pair<A, B>(a, b);
    }

    /**
     * Compares both members, treating two nulls as equal; because the class is final, the getClass
     * check admits only Pair. Example: of(null, 1) equals of(null, 1) but not of(1, null).
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        Pair<?, ?> other = (Pair<?, ?>) obj;
        if (first == null) {
            if (other.first != null) {
                return false;
            }
        } else if (!first.equals(other.first)) {
            return false;
        }
        if (second == null) {
            if (other.second != null) {
                return false;
            }
        } else if (!second.equals(other.second)) {
            return false;
        }
        return true;
    }

    /**
     * 获取第一个对象
     *
     * @return 第一个对象
     */
    public A getFirst() {
        return first;
    }

    /**
     * Combines member hashes with 31 as the multiplier and null as 0, so equal Pairs hash equally.
     * Example: member hashes 1 and 2 give 31*1+1=32, then 31*32+2=994.
     */
    @Override
    public int hashCode() {
        int prime = 31;
        int result = 1;
        result = prime * result + ((first == null) ? 0 : first.hashCode());
        result = prime * result + ((second == null) ? 0 : second.hashCode());
        return result;
    }
}
