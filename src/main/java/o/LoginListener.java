package o;

import android.view.View;

import com.quavatro.ingkee.entity.account.LoginResultModel;

import java.util.List;

/**
 * 登录状态监听
 * Start, success and failure each carry the login type involved.
 */
public interface LoginListener {

    void onLoginStart(String loginType);

    void onLoginSuccess(LoginResultModel loginResultModel, String loginType);

    void onLoginFail(LoginResultModel loginResultModel, String loginType);

    List<View> requireFastLoginUI();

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
