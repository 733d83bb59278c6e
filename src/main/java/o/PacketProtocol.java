package o;

import org.json.JSONObject;

/**
 * How a packet format ties a sent message to its reply: it writes the packet id into the message
 * and tells whether a received packet answers that message (o/JsonObserver is the JSON one).
 */
interface PacketProtocol {
    void attachPacketId(ConnMessage result, String packetId);

    boolean matches(ConnMessage result, JSONObject response);
}
