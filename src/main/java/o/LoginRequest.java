package o;

/**
 * A sign-in with a code from another platform (LoginModel.loadLogin, LoginDataManager.wxLogin): the platform,
 * its code, the secret and the device-check token (ydt).
 */
public class LoginRequest {
    private final String platform;
    private final String code;
    private final String secret;
    private final String ydt;
    private int visitorId;

    public LoginRequest(String platform, String code, String secret, String ydt) {
        this.platform = platform;
        this.code = code;
        this.secret = secret;
        this.ydt = ydt;
    }

    public String getPlatform() {
        return platform;
    }

    public String getCode() {
        return code;
    }

    public String getSecret() {
        return secret;
    }

    public int getVisitorId() {
        return visitorId;
    }

    public String getYdt() {
        return ydt;
    }
}
