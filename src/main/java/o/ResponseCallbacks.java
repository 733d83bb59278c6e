/*
 * Declares a Weibo share callback that also receives a WeiboResponse through onResponse.
 */
package o;

import com.sina.weibo.sdk.share.WbShareCallback;

import core.WeiboResponse;

public interface ResponseCallbacks {
   public interface ResponseListener extends WbShareCallback {
      void onResponse(WeiboResponse response);
   }
}
