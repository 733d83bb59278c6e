package o;

import android.view.View;

import com.quavatro.ingkee.entity.account.LoginResultModel;

import java.util.List;

/**
 * Start, success and failure each carry the login type involved.
 */
public interface LoginListener {

    void onLoginStart(String loginType);

    void onLoginSuccess(LoginResultModel loginResultModel, String loginType);

    void onLoginFail(LoginResultModel loginResultModel, String loginType);

    List<View> requireFastLoginUI();
}
