/*
 * Handles an account-switch response from the buoy service by passing its payload to
 * GameAccountManager, then notifying the optional listener.
 */
package buoy;

import android.content.Context;
import android.text.TextUtils;

public class SwitchGameSubAcctHandler implements BuoyServiceApiClient.ResponseHandler {

    private Context context;

    private SwitchGameAccountListener listener;

    public SwitchGameSubAcctHandler(Context context, SwitchGameAccountListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResult(int resultCode, String data) {
        // resultCode is ignored; a null or empty payload, such as the null sent with result 2 or
        // 10, does nothing.
        if (!TextUtils.isEmpty(data)) {
            GameAccountManager.getInstance().handleSwitchAccount(context, data);
            if (null != listener) {
                listener.notifySwitchGameAccount();
                BuoyLog.i("SwitchGameSubAcctHandler", "notify game switch account");
            }
        }
    }
}
