/*
 * Turns numeric error codes into localized message text read through AppContext.getString,
 * returning an empty string for any code it does not recognize. One code, 604, also has a side
 * effect: besides returning the session-timeout text, it starts the session-expired login screen.
 */
package o;

import com.galleza.lovemoons.login.LoginSessionExpireActivity;
import com.quavatro.tenon.login.R;

/**
 * 错误码对应信息
 */
public class ErrorMessages {

    /**
     * Explicit codes are matched first, and the range rule is reached only through default.
     * Strings are looked up on every call, so the result follows the current resources of
     * AppContext.
     */
    public static String getMessage(int errorCode) {
        // The empty default is what the caller sees for unmapped codes, so it must treat "" as "no
        // message"; for example, getMessage(500) returns "".
        String errorMsg = "";
        switch (errorCode) {
            case 601:
                errorMsg = AppContext.getString(R.string.login_name_exist);
                break;
            case 602:
                errorMsg = AppContext.getString(R.string.login_name_no_exist);
                break;
            case 603:
                errorMsg = AppContext.getString(R.string.account_user_pass_error);
                break;
            case 604:
                errorMsg = AppContext.getString(R.string.login_session_timeout);
                // Every call with 604 builds and starts this activity again, even when the caller
                // only wants the text.
                new LoginSessionExpireActivity.Builder(AppContext.getApplication()).start();//登录过期
                break;
            case 200101:
                errorMsg = AppContext.getString(R.string.modify_chance_runout);
                break;
            case 1401:
                errorMsg = AppContext.getString(R.string.login_nick_name_exist);
                break;
            case 1302:
                errorMsg = AppContext.getString(R.string.account_photo_over_max);
                break;
            case 41:
                errorMsg = AppContext.getString(R.string.request_service_canceled);
                break;
            case 18:
                errorMsg = AppContext.getString(R.string.play_fail_disk_full);
                break;
            case 904:
                //手机/邮箱激活
                errorMsg = AppContext.getString(R.string.account_need_activation);
                break;
            case 903:
                //手机激活
                errorMsg = AppContext.getString(R.string.account_mobile_need_activation);
                break;
            case 905:
                //手机已激活
                errorMsg = AppContext.getString(R.string.account_mobile_activated);
                break;
            case 906:
                //手机号被占用
                errorMsg = AppContext.getString(R.string.account_mobile_used);
                break;
            case 900:
                //邮箱需要激活
                errorMsg = AppContext.getString(R.string.account_email_need_activation);
                break;
            case 902:
                //邮箱已激活
                errorMsg = AppContext.getString(R.string.account_email_activated);
                break;
            case 907:
                //验证码错误
                errorMsg = AppContext.getString(R.string.account_captcha_invalid);
                break;
            case 908:
                //邮箱已被占用
                errorMsg = AppContext.getString(R.string.account_eeail_used);
                break;
            case 909:
                //验证码请求过多
                errorMsg = AppContext.getString(R.string.account_smscode_request_toomuch);
                break;
            default:
                // The bounds are inclusive, so codes 19 through 33 share one network error
                // message; for example, 25 maps to it. Code 18 has its own case above, and 34
                // falls through to "".
                if (errorCode >= 19 && errorCode <= 33) {
                    errorMsg = AppContext.getString(R.string.network_connect_server_error);
                }
                break;
        }
        return errorMsg;

    }
}
