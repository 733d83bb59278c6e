/*
 * Immutable record of one login reply: whether its result code was success, the code itself, and
 * the milliseconds since the login was sent. LoginTask fires it as a user event.
 */
package o;

import com.wellara.conn.core.uint.UInt16;

public class LoginResultEvent {
    public final boolean success;
    public final UInt16 resCode;

    /**
     * 登录耗时时间
     */
    public final long cost;

    public LoginResultEvent(boolean success, UInt16 resCode, long cost) {
        this.success = success;
        this.resCode = resCode;
        this.cost = cost;
    }

    @Override
    public String toString() {
        return "LoginResultEvent{" +
                "success=" + success +
                ", resCode=" + resCode +
                ", cost=" + cost +
                '}';
    }
}
