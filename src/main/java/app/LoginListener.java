package app;

/**
 * Told by LoginManager before and after a login and a logout; override the steps wanted.
 */
public abstract class LoginListener {

    public void beforeLogin() {
    }

    public void afterLogin() {
    }

    public void beforeLogout() {
    }

    public void afterLogout() {
    }
}
