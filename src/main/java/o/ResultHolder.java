/*
 * Pairs an integer code with a value; a code of zero is replaced by b.a.
 */
package o;

import com.sdk.base.framework.a.c.b;

/**
 * 保持结果的容器
 */
public class ResultHolder<E> {
    public final int code;
    public final E value;

    public ResultHolder(int code, E value) {
        if (code == 0) {
            code = b.a;
        }
        this.code = code;
        this.value = value;
    }
}
