// Stand-in for the Huawei game buoy SDK's game account manager (vendor code, not on Maven Central): it would sign the
// game into the sub-account that the game service names. Like the app's other sign-in stand-ins, it never signs in:
// the switch that the game service asks for is not carried out.
package buoy;

import android.content.Context;

public final class GameAccountManager {

    private static final GameAccountManager INSTANCE = new GameAccountManager();

    private GameAccountManager() {
    }

    public static GameAccountManager getInstance() {
        return INSTANCE;
    }

    public void handleSwitchAccount(Context context, String data) {
    }
}
