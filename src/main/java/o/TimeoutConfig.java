/*
 * Eight static settings each pair a storage key with a default and a shared range check; apply
 * copies fresh values from a ConnConfig into them.
 */
package o;

import com.quavatro.ingkee.conn.config.ConnConfig;

/**
 * Description 连接组件的超时配置
 *
 */

public class TimeoutConfig {

    /**
     * Accepts 1 to 99 inclusive; for example 0 and 100 both fail.
     */
    private static final Validator<Integer> validRange = integer -> integer > 0 && integer < 100;

    public static final TimeoutSetting uaConnectTimeout =
            new TimeoutSetting("inke.conn.timeout-ua-connect", 10, validRange);
    public static final TimeoutSetting uaHandshakeTimeout =
            new TimeoutSetting("inke.conn.timeout-ua-handshake", 10, validRange);
    public static final TimeoutSetting uaLoginTimeout =
            new TimeoutSetting("inke.conn.timeout-ua-login", 10, validRange);
    public static final TimeoutSetting ignoreIntervalTimeout =
            new TimeoutSetting("inke.conn.timeout-ignore-interval", 10, validRange);
    public static final TimeoutSetting saConnectTimeout =
            new TimeoutSetting("inke.conn.timeout-sa-connect", 10, validRange);
    public static final TimeoutSetting saSubscribeTimeout =
            new TimeoutSetting("inke.conn.timeout-sa-subscribe", 10, validRange);
    public static final TimeoutSetting saHttpConnectTimeout =
            new TimeoutSetting("inke.conn.timeout-sa-http-connect-timeout", 5, validRange);
    public static final TimeoutSetting saHttpReadTimeout =
             new TimeoutSetting("inke.conn.timeout-sa-http-read-timeout", 100, validRange);

    /**
     * Note the mapping: heartbeat_interval feeds ignoreIntervalTimeout, and the two sa_backup
     * fields feed the HTTP connect and read settings.
     */
    public static void apply(ConnConfig config) {

        saConnectTimeout.update(config.saconnect_timeout);
        saSubscribeTimeout.update(config.subscribe_timeout);

        saHttpConnectTimeout.update(config.sa_backup_connect_timeout);
        saHttpReadTimeout.update(config.sa_backup_readtimeout);
        ignoreIntervalTimeout.update(config.heartbeat_interval);

        uaConnectTimeout.update(config.uaconnect_timeout);
        uaHandshakeTimeout.update(config.handshake_timeout);
        uaLoginTimeout.update(config.ua_login_timeout);

        // Observers are told once, after all eight settings are updated, so the notification
        // follows a complete update.
        TimeoutObserver.notifyChanged();
    }

}
