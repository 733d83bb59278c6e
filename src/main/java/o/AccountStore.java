/*
 * One in-memory store for the process. The outer getters are synchronized, but they hand out the
 * live objects, so changes made through them happen outside the lock, and the inner classes'
 * setters are not synchronized. clear swaps preferences and userInfo for new objects but empties
 * keys in place, so earlier references behave differently after a clear.
 */
package o;

import java.util.HashSet;
import java.util.Set;

/**
 * The account's store that SessionAccess and UserAccess read and write: its session, its preferences, its
 * user's info and its keys, kept in memory. Nothing in the tree opens a session in it, so it has none.
 */
public final class AccountStore {
    private static final AccountStore INSTANCE = new AccountStore();

    /**
     * getSession gives null while none is held, and clear puts it back to null.
     */
    private Session session;
    private Preferences preferences = new Preferences();
    private UserInfo userInfo = new UserInfo();
    /**
     * Final and emptied in place, so a set fetched earlier through getKeys is seen empty after
     * clear. HashSet itself is unsynchronized.
     */
    private final Set<String> keys = new HashSet<>();

    private AccountStore() {
    }

    public static AccountStore getInstance() {
        return INSTANCE;
    }

    public synchronized Session getSession() {
        return session;
    }

    public synchronized Preferences getPreferences() {
        return preferences;
    }

    public synchronized UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * The store's own set, so adding to or removing from it changes the store.
     */
    public synchronized Set<String> getKeys() {
        return keys;
    }

    /** Forgets the session, the preferences, the user's info and the keys. */
    public synchronized void clear() {
        session = null;
        // A new object rather than reset fields, so a Preferences fetched before keeps its old
        // values and is no longer the store's.
        preferences = new Preferences();
        userInfo = new UserInfo();
        keys.clear();
    }

    /** The account's preferences: its cache text, name and state. */
    public static final class Preferences {
        /**
         * Fields start as empty strings. Only cache has a setter, so name and state stay empty.
         */
        private String cache = "";
        private String name = "";
        private String state = "";

        public String getCache() {
            return cache;
        }

        public void setCache(String cache) {
            this.cache = cache;
        }

        public String getName() {
            return name;
        }

        public String getState() {
            return state;
        }
    }

    /** The account's user. */
    public static final class UserInfo {
        /**
         * vipExpired, audioCount, videoCount, userId and region have no setter, so they keep
         * false, 0 or the empty string.
         */
        private String nickname = "";
        private String avatar = "";
        private boolean vipExpired;
        private String phone = "";
        private int audioCount;
        private int videoCount;
        private String token = "";
        private String userId = "";
        private boolean member;
        private String level = "";
        private String region = "";
        private String jumpUrl = "";

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public boolean isVipExpired() {
            return vipExpired;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public int getAudioCount() {
            return audioCount;
        }

        public int getVideoCount() {
            return videoCount;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getUserId() {
            return userId;
        }

        public boolean isMember() {
            return member;
        }

        public void setMember(boolean member) {
            this.member = member;
        }

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getRegion() {
            return region;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }
    }
}
