/*
 * Request event carrying a subscribe id. SubscriptionHandler posts one after each subscribe send
 * so its listener can stamp the start time.
 */
package o;

public class SubscribeRequest extends BaseRequest {
  public SubscribeRequest(String subscribeId) {
    super(subscribeId);
  }
}
