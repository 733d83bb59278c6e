// Stand-in for the carrier one-tap login SDK's (com.sdk.base, in no registry) reader of the device's carrier
// network status (used by common/StatusHelper). There is no carrier network here, so the status is unknown.
package common;

import android.content.Context;

import com.sdk.base.framework.f.g.c;

public class StatusProvider {
    public static c getStatus(Context context) {
        return c.UNKNOW;
    }
}
