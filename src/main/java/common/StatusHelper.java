package common;

import android.content.Context;

import com.sdk.base.framework.f.g.c;

import java.util.ArrayList;

public class StatusHelper extends BaseHelper {
    static {
        // Reads the debug flag; the value is not used.
        boolean debug = DebugConfig.debug;
    }

    /**
     * The status comes only from StatusProvider for the given context.
     */
    public static c getStatus(Context context, ArrayList<String> arrayList) {
        c status = c.UNKNOW;
        return StatusProvider.getStatus(context);
    }

}
