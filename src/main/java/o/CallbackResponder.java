/*
 * Hands a new WeiboResponse straight to the listener on the calling thread. The three methods
 * differ only in the integer given to the response: 0, 1 or 2.
 */
package o;

import core.WeiboResponse;

public final class CallbackResponder
{
  public static void respondFirst(ResponseCallbacks.ResponseListener listener)
  {
    listener.onResponse(new WeiboResponse(0));
  }
  
  public static void respondSecond(ResponseCallbacks.ResponseListener listener)
  {
    listener.onResponse(new WeiboResponse(1));
  }
  
  public static void respondThird(ResponseCallbacks.ResponseListener listener)
  {
    listener.onResponse(new WeiboResponse(2));
  }
}
