/*
 * Process-wide singleton that keeps the login result (uid, session) and the login type, each in a
 * Cache that loads lazily from LoginStorage. login and logout wrap their state change in before
 * and after callbacks to the registered listeners. Cache reads and writes run under the instance
 * monitor, while listeners are called outside it on a snapshot. A login result counts as logged in
 * only with a non-zero uid and a non-empty session.
 */
package app;

import android.text.TextUtils;

import com.quavatro.ingkee.common.plugin.model.UserModel;
import com.quavatro.ingkee.entity.account.LoginResultModel;
import com.quavatro.ingkee.entity.account.LoginTypeModel;
import com.quavatro.ingkee.logger.IKLog;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import o.NullChecks;
import rx.functions.Action1;

public class LoginManager {

    /**
     * Holds one value for one storage key, and the volatile field lets readers see the latest
     * write. Each subclass must extend Cache with a concrete type argument, because getValueClass
     * reads that argument from the generic superclass.
     */
    abstract static class Cache<T> {
        private volatile T value;

        private Cache() {
        }

        @SuppressWarnings("unchecked")
        private Class<T> getValueClass() {
            // This works for the two anonymous subclasses below; a raw subclass has no
            // ParameterizedType superclass and would fail this cast.
            ParameterizedType superclass = (ParameterizedType) Objects.requireNonNull(getClass().getGenericSuperclass());
            return (Class<T>) superclass.getActualTypeArguments()[0];
        }

        abstract protected String key();

        T get() {
            // Null means both "not loaded" and "absent", so a missing key is read from storage
            // again on every get. A failed read is swallowed and leaves null.
            if (value == null) {
                try {
                    value = LoginStorage.read(key(), getValueClass());
                } catch (Exception ignore) {
                }
            }
            return value;
        }

        void set(T value) {
            // An equal value skips the storage write. Null deletes the key instead of storing
            // null.
            if (Objects.equals(this.value, value)) {
                return;
            }
            this.value = value;
            if (value == null) {
                LoginStorage.remove(key());
            } else {
                LoginStorage.write(key(), value);
            }
        }

        /**
         * Removes the stored entry even when the cached value is already null.
         */
        void clear() {
            LoginStorage.remove(key());
            value = null;
        }
    }


    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /**
     * Shared callbacks, so notifyListeners can apply one phase to each listener.
     */
    private static final Action1<LoginListener> BEFORE_LOGIN = LoginListener::beforeLogin;
    private static final Action1<LoginListener> AFTER_LOGIN = LoginListener::afterLogin;
    private static final Action1<LoginListener> BEFORE_LOGOUT = LoginListener::beforeLogout;
    private static final Action1<LoginListener> AFTER_LOGOUT = LoginListener::afterLogout;

    /**
     * LinkedHashSet ignores a second registration of the same listener and keeps registration
     * order for notification.
     */
    private final Set<LoginListener> observers = new LinkedHashSet<>();
    private final Cache<LoginResultModel> loginResultCache = new Cache<LoginResultModel>() {
        @Override
        protected String key() {
            return LoginStorage.loginResultKey();
        }
    };
    private final Cache<LoginTypeModel> loginTypeCache = new Cache<LoginTypeModel>() {
        @Override
        protected String key() {
            return LoginStorage.loginTypeKey();
        }
    };

    private LoginManager() {}

    public void addListener(LoginListener observer) {
        synchronized (this) {
            observers.add(NullChecks.checkNotNull(observer));
        }
    }

    public void removeListener(LoginListener observer) {
        synchronized (this) {
            observers.remove(NullChecks.checkNotNull(observer));
        }
    }

    private void notifyListeners(Action1<LoginListener> action) {
        List<LoginListener> listeners;
        synchronized (this) {
            // The copy taken under the lock lets a callback add or remove listeners without a
            // ConcurrentModificationException and keeps callbacks outside the monitor.
            listeners = new ArrayList<>(observers);
        }
        for (LoginListener observer : listeners) {
            action.call(observer);
        }
    }

    /**
     * 是否登陆态
     *
     * @return 是否登陆
     * @see LoginResultModel
     */
    public boolean isLogin() {
        synchronized (this) {
            return isValidLoginResult(getLoginResult());
        }
    }

    public boolean login(LoginResultModel loginResultModel) {
        // An invalid result is logged with a stack trace and rejected before any listener hears
        // about it.
        if (!isValidLoginResult(loginResultModel)) {
            IKLog.e(new RuntimeException("TRACE"), "登陆信息非法 loginResult: %s", loginResultModel);
            return false;
        }
        // Before-listeners run while the previous login state is still in place.
        notifyListeners(BEFORE_LOGIN);
        synchronized (this) {
            loginResultCache.set(loginResultModel);
        }
        notifyListeners(AFTER_LOGIN);
        return true;
    }

    public void logout() {
        // Logging out while logged out is a no-op and sends no notifications.
        if (!isLogin()) {
            return;
        }
        notifyListeners(BEFORE_LOGOUT);
        synchronized (this) {
            getUid();
            loginResultCache.clear();
            LoginTypeModel loginTypeModel = loginTypeCache.get();
            // The login type outlives a logout unless the stored model reports itself invalidated.
            if (loginTypeModel != null && loginTypeModel.isInvalidated()) {
                loginTypeCache.clear();
            }
        }
        notifyListeners(AFTER_LOGOUT);
    }

    /** The phone bound to the signed-in account since it logged in (the phone page's bind) goes into its login result. */
    public void setPhone(String phone) {
        synchronized (this) {
            LoginResultModel resultModel = getLoginResult();
            if (resultModel != null) {
                resultModel.phone = phone;
                // Written straight to storage because the cached object was changed in place, and
                // Cache.set would see the same reference as equal and skip the write.
                LoginStorage.write(LoginStorage.loginResultKey(), resultModel);
            }
        }
    }

    public boolean isLoginKey(String key) {
        return LoginStorage.loginTypeKey().equals(key) || LoginStorage.loginResultKey().equals(key);
    }

    @Deprecated
    public boolean updateUserModel(UserModel userModel) {
        // A null model counts as success and changes nothing.
        if (userModel == null) {
            return true;
        }
        return doUpdateUserModel(userModel);
    }

    private boolean doUpdateUserModel(UserModel userModel) {
        if (!isLogin()) {
            IKLog.w("非登陆状态，不能更新用户信息， model: %s", userModel);
            return false;
        }
        if (!isValidUserModel(userModel)) {
            return false;
        }
        synchronized (this) {
            int uid = getUid();
            // Rejects a model for another account: the id must equal the current uid.
            if (userModel.id != uid) {
                IKLog.e("要更新的UserModel: %s 和 LoginResult: %s  id 不匹配", userModel, getLoginResult());
                return false;
            }
            LoginTypeModel loginTypeModel = getLoginType();
            if (loginTypeModel != null) {
                // The login type is rewritten only when uid, nick or portrait differ, so a change
                // of gender alone leaves it as stored. A new object keeping loginType and
                // loginPhone is built so that Cache.set sees a different value and persists it.
                if (!Objects.equals(loginTypeModel.loginUid, userModel.id)
                        || !Objects.equals(loginTypeModel.loginName, userModel.nick)
                        || !Objects.equals(loginTypeModel.loginPortrait, userModel.portrait)) {
                    LoginTypeModel loginTypeModel1 = new LoginTypeModel(loginTypeModel.loginType, loginTypeModel.loginPhone);
                    loginTypeModel1.loginUid = userModel.id;
                    loginTypeModel1.loginGender = userModel.gender;
                    loginTypeModel1.loginName = userModel.nick;
                    loginTypeModel1.loginPortrait = userModel.portrait;
                    loginTypeCache.set(loginTypeModel1);
                }
            }
        }
        return true;
    }

    public boolean isValidUserModel(UserModel userModel) {
        return userModel != null && userModel.id != 0;
    }

    public boolean isValidLoginResult(LoginResultModel loginResultModel) {
        return loginResultModel != null
                && isValidUid(loginResultModel.uid)
                && !TextUtils.isEmpty(loginResultModel.session);
    }

    /**
     * 获取登录id，登录态时返回uid，未登录时返回0
     */
    public int getUid() {
        synchronized (this) {
            // A cached result that fails the validity check yields 0: a result with uid 42 and an
            // empty session gives 0.
            if (!isLogin()) {
                return 0;
            }
            LoginResultModel resultModel = getLoginResult();
            return resultModel != null ? resultModel.uid : 0;
        }
    }

    public LoginResultModel getLoginResult() {
        synchronized (this) {
            return loginResultCache.get();
        }
    }

    /**
     * 获取登陆的sessionid，未登录时返回空字符串
     */
    public String getSession() {
        // Returns an empty string, not null, when logged out.
        if (!isLogin()) {
            return "";
        }
        LoginResultModel resultModel = getLoginResult();
        if (resultModel != null) {
            return resultModel.session;
        }
        return "";
    }

    /**
     * 是否是新用户登录
     */
    public boolean isFirstLogin() {
        if (!isLogin()) {
            return false;
        }
        LoginResultModel resultModel = getLoginResult();
        return resultModel != null && resultModel.first_login;
    }

    public LoginTypeModel getLoginType() {
        synchronized (this) {
            return loginTypeCache.get();
        }
    }

    public void setLoginType(LoginTypeModel loginTypeModel) {
        synchronized (this) {
            loginTypeCache.set(loginTypeModel);
        }
    }

    public boolean isVisitor() {
        // Does not check isLogin: a missing result counts as a visitor, but an invalid cached
        // result still reports its own isVisitor flag.
        LoginResultModel temp = getLoginResult();
        return temp == null || temp.isVisitor;
    }

    /**
     * 0 is the only uid rejected; negative ids pass.
     */
    public boolean isValidUid(int userId) {
        return userId != 0;
    }
}
