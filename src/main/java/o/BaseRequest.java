/*
 * Request event base class that carries one subscription id in a public mutable field.
 */
package o;

public class BaseRequest {
  public String subscribeId;

  public BaseRequest(String subscribeId) {
    this.subscribeId = subscribeId;
  }
}
