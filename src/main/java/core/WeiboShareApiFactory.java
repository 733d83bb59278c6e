/*
 * Builds a WeiboShareApi from outside core, since its constructor is package-private.
 */
package core;

import android.content.Context;

public class WeiboShareApiFactory {
    public static WeiboShareApi create(Context context, String appKey) {
        return new WeiboShareApi(context, appKey);
    }
}
