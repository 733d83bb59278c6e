package o;

import android.util.Log;

/**
 * 对契约进行验证和断言的工具类.
 */
public class ContractValidator {
    public static final boolean ENABLED = AppContextHolder.isDebuggable();

    /**
     * 以 Warning 的形式验证预约是否满足.
     *
     * @param condition 验证条件.
     * @param tagAndMsg 信息.
     * @param e         参数.
     */
    public static void warnIf(boolean condition, String tagAndMsg, Object... e) {
        if (ENABLED && condition) {
            Log.w("VALIDATE-CONTRACT", String.format(tagAndMsg, e));
        }
    }

    /**
     * 验证是否满足 require. 若不满足，抛出 {@link AssertionError}
     *
     * @param condition 条件
     */
    public static void require(boolean condition) {
        if (ENABLED && !condition) {
            throw new AssertionError();
        }
    }

    /**
     * 验证是否满足 ensure. 若不满足，抛出 {@link AssertionError}
     *
     * @param condition 条件
     */
    public static void ensure(boolean condition) {
        if (ENABLED && !condition) {
            throw new AssertionError();
        }
    }

    /**
     * 验证是否满足 check. 若不满足，抛出 {@link AssertionError}
     *
     * @param condition 条件
     */
    public static void check(boolean condition) {
        if (ENABLED && !condition) {
            throw new AssertionError();
        }
    }
}
