/*
 * Wraps the Tencent SDK's assist activity so that an instance restored from saved state closes
 * itself when nothing came back to it. onCreate reads a boolean saved under RESTART_FLAG,
 * onNewIntent and onActivityResult record that a return arrived, and onResume finishes only when
 * restored with neither. An exception from super.onCreate finishes the activity at once.
 */
package com.quavatro.ingkee.base.share.core.thirdpartyentryui;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.common.AssistActivity;

public class QQAssistAdapterActivity extends AssistActivity {

    private boolean isReStart = false;
    private boolean isIntented = false;
    private boolean isReslted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            if (savedInstanceState != null) {
                this.isReStart = savedInstanceState.getBoolean("RESTART_FLAG");
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            finish();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Example: restored with RESTART_FLAG true, then resumed with no new intent and no result,
        // the activity finishes.
        if (!this.isIntented && !this.isReslted && this.isReStart && !isFinishing()) {
            finish();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        this.isIntented = true;
        super.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        this.isReslted = true;
        super.onActivityResult(requestCode, resultCode, data);
    }
}
