package o;

import common.CommonUtils;

/**
 * The signature of the answer to the server's identity check (IdentityValidateListener): the MD5 of the check's key,
 * run code and time.
 */
public final class SignHelper {

    private SignHelper() {
    }

    public static String sign(RunCodeInfo info) {
        return CommonUtils.md5Hex(info.key + info.runCode + info.time);
    }
}
