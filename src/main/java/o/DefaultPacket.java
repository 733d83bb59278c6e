package o;

public class DefaultPacket extends BasePacket {
    public DefaultPacket(String uriTag) {
        super(uriTag);
    }
}
