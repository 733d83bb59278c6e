/*
 * Exposes an integer result code and a Bundle of extras.
 */
package o;

import android.os.Bundle;

public interface ShareResultInfo {
    int getResultCode();

    Bundle getExtras();
}
