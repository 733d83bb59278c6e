/*
 * A request carrying only the uri tag passed to BaseRequest.
 */
package o;

public class DefaultPacket extends BaseRequest {
    public DefaultPacket(String uriTag) {
        super(uriTag);
    }
}
