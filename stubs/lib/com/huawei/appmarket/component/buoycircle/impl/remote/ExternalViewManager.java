// Stand-in for the Huawei game buoy SDK's ExternalViewManager (com.huawei.appmarket.component.buoycircle, a vendor SDK
// not on Maven Central): opens a page that the game service asks the app to show. Here it hands the address to
// whatever app views it; no game service runs on this device, so nothing asks.
package com.huawei.appmarket.component.buoycircle.impl.remote;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ExternalViewManager {

    private final Context context;

    public ExternalViewManager(Context context) {
        this.context = context;
    }

    public void openView(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
