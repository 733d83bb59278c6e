/*
 * Gives each of the four login and logout hooks from app.LoginListener a default body that only
 * writes a debug log line, so subclasses override just the hooks they need.
 */
package o;

import com.quavatro.ingkee.common.plugin.model.UserModel;
import com.quavatro.ingkee.logger.IKLog;

/**
 * 实现一个类，一些比较常用的登录回调方法
 */
public abstract class AbstractLoginListener extends app.LoginListener {

    @Override
    public void beforeLogin() {
        IKLog.d("准备登陆");
    }

    @Override
    public void afterLogin() {
        IKLog.d("登陆成功了");
    }

    @Override
    public void beforeLogout() {
        IKLog.d("准备登出");
    }

    @Override
    public void afterLogout() {
        IKLog.d("登出成功了");
    }

    /**
     * This is not an override. It logs the old and new UserModel through the format string,
     * relying on their string forms.
     */
    public void onUserModelUpdated(UserModel oldModel, UserModel newModel) {
        IKLog.d("用户登陆信息更新了，old: %s, new: %s", oldModel, newModel);
    }
}
