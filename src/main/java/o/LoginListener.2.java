package o;

/**
 * 登录状态监听
 */
public interface LoginListener {
    /**
     * 登录前调用
     */
    void beforeLogin();

    /**
     * 登录成功后调用
     */
    void afterLogin();

    /**
     * 注销前调用
     */
    void beforeLogout();

    /**
     * 注销后调用
     */
    void afterLogout();
}
