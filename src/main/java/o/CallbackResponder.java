package o;

public final class CallbackResponder
{
  /**
   * Each responder calls the listener directly, with a fixed status of 0, 1 or 2.
   */
  public static void respondFirst(ResponseHandler.Listener listener)
  {
    listener.onResponse(new StatusResponse(0));
  }
  
  public static void respondSecond(ResponseHandler.Listener listener)
  {
    listener.onResponse(new StatusResponse(1));
  }
  
  public static void respondThird(ResponseHandler.Listener listener)
  {
    listener.onResponse(new StatusResponse(2));
  }
}
