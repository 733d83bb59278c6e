/*
 * Key-value store contract: plain puts, puts with a Key, and two variants returning a boolean
 * result.
 */
package common;

import android.content.Context;

import java.security.Key;

public interface SecureStorage {
    void put(String key, String value);

    void putEncrypted(String key, String value, Key secretKey);

    boolean putVerified(String key, String value, String iv);

    boolean putChecked(String name, String auth, Context context);
}
