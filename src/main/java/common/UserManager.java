package common;

import com.quavatro.ingkee.common.plugin.model.UserModel;
import com.quavatro.ingkee.mechanism.thirdpart.weixin.bean.WxUserInfo;

import app.LoginManager;

/**
 * The signed-in user: uid and login state come from {@link LoginManager}; the profile is the one saved after
 * the last fetch. Callers name it UserManager and UserSession.
 */
public final class UserManager {

    private static final UserManager INSTANCE = new UserManager();

    private volatile UserModel currentUser;
    private volatile boolean prideCharm;
    private volatile String logUid;
    private volatile WxUserInfo wxUser;

    private UserManager() {
    }

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public static UserManager ins() {
        return INSTANCE;
    }

    public static UserManager get() {
        return INSTANCE;
    }

    public static UserManager current() {
        return INSTANCE;
    }

    public static UserManager getCurrent() {
        return INSTANCE;
    }

    /** The signed-in uid, 0 when nobody is signed in. */
    public int getUid() {
        return LoginManager.getInstance().getUid();
    }

    public int getUserId() {
        return getUid();
    }

    public int userId() {
        return getUid();
    }

    public boolean isLogin() {
        return LoginManager.getInstance().isLogin();
    }

    public boolean isLoggedIn() {
        return isLogin();
    }

    /** The signed-in user's profile; null until one is saved, or when it belongs to another uid. */
    public UserModel getCurrentUser() {
        UserModel user = currentUser;
        return user != null && user.id == getUid() ? user : null;
    }

    public void saveUser(UserModel user) {
        currentUser = user;
        LoginManager.getInstance().updateUserModel(user);
    }

    /** Drops the saved profile, so the next reader fetches it again. */
    public void refresh() {
        currentUser = null;
    }

    public boolean getPrideCharm() {
        return prideCharm;
    }

    public void setPrideCharm(boolean prideCharm) {
        this.prideCharm = prideCharm;
    }

    /** The WeChat profile of the last WeChat authorization (WXAccount). */
    public void saveWxUser(WxUserInfo user) {
        wxUser = user;
    }

    /** The uid a log upload names. */
    public void setUid(String uid) {
        logUid = uid;
    }
}
