package o;

import org.json.JSONObject;

/**
 * How a packet id is put into an outgoing message and how a response is matched to it
 * (o/JsonProtocol is the JSON one).
 */
interface PacketProtocol {

    void attachPacketId(ConnMessage result, String packetId);

    boolean matches(ConnMessage result, JSONObject response);
}
