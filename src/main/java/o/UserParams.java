/*
 * Singleton holding a user id. Each toMap call builds a new map with the single entry "uid", whose
 * value is null until setUid is called.
 */
package o;

import java.util.HashMap;

public class UserParams {
    private static final UserParams instance = new UserParams();
    private String uid;
    private HashMap<String, String> params;

    public static UserParams getInstance() {
        return instance;
    }

    private UserParams() {
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public HashMap<String, String> toMap() {
        params = new HashMap<String, String>();
        params.put("uid", uid);
        return params;
    }
}
