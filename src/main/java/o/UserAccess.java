/*
 * Static read and write access to the user info object held by the AccountStore singleton. Each
 * call looks up the store and its user info again, so a change made through one setter shows in
 * the next getter. Unlike the session accessors, these calls apply no null fallback, so they
 * depend on getUserInfo returning an object.
 */
package o;

import java.util.Set;

public abstract class UserAccess {
    public static String getNickname() {
        // The value comes straight from the shared user info, with no default.
        return AccountStore.getInstance().getUserInfo().getNickname();
    }

    public static void setNickname(String nickname) {
        // Writes through to the shared user info object, so every other caller sees the new value.
        AccountStore.getInstance().getUserInfo().setNickname(nickname);
    }

    public static String getAvatar() {
        return AccountStore.getInstance().getUserInfo().getAvatar();
    }

    public static boolean isVipExpired() {
        return AccountStore.getInstance().getUserInfo().isVipExpired();
    }

    public static String getPhone() {
        return AccountStore.getInstance().getUserInfo().getPhone();
    }

    public static String getAvatarIfEnabled(boolean enabled) {
        // When disabled, this returns an empty string without touching the store.
        if (!enabled) {
            return "";
        }
        return AccountStore.getInstance().getUserInfo().getAvatar();
    }

    public static void setPhone(String phone) {
        AccountStore.getInstance().getUserInfo().setPhone(phone);
    }

    public static int getAudioCount() {
        return AccountStore.getInstance().getUserInfo().getAudioCount();
    }

    public static int getVideoCount() {
        return AccountStore.getInstance().getUserInfo().getVideoCount();
    }

    public static String getToken() {
        return AccountStore.getInstance().getUserInfo().getToken();
    }

    public static void setToken(String token) {
        AccountStore.getInstance().getUserInfo().setToken(token);
    }

    public static String getUserId() {
        return AccountStore.getInstance().getUserInfo().getUserId();
    }

    public static boolean isMember() {
        return AccountStore.getInstance().getUserInfo().isMember();
    }

    public static String getLevel() {
        return AccountStore.getInstance().getUserInfo().getLevel();
    }

    public static void setLevel(String level) {
        AccountStore.getInstance().getUserInfo().setLevel(level);
    }

    public static void setMember(boolean member) {
        AccountStore.getInstance().getUserInfo().setMember(member);
    }

    public static Set<String> getKeys() {
        // Reads keys from the store itself, not from its user info.
        return AccountStore.getInstance().getKeys();
    }

    public static void setAvatar(String avatarPath) {
        // Replaces the stored avatar, which getAvatar and an enabled getAvatarIfEnabled then
        // return.
        AccountStore.getInstance().getUserInfo().setAvatar(avatarPath);
    }

    public static String getRegion() {
        return AccountStore.getInstance().getUserInfo().getRegion();
    }

    public static String getJumpUrl() {
        return AccountStore.getInstance().getUserInfo().getJumpUrl();
    }

    public static void setJumpUrl(String jumpUrl) {
        AccountStore.getInstance().getUserInfo().setJumpUrl(jumpUrl);
    }
}
