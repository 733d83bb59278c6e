/*
 * Builds the payload of a subscribe-family packet. of derives the topic from the live id's last
 * two characters, and encode writes the action followed by four length-prefixed strings into one
 * byte array. Domain and group are fixed defaults, so only the live id and the topic vary per
 * call.
 */
package o;

import com.wellara.conn.core.uint.UInt16;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import common.CommonUtils;

public final class SubscribeParams {
  private String domain = "domain";
  private String group = "group";
  private String topic = "";
  private String liveId;

  public static SubscribeParams of(String liveId) {
    SubscribeParams params = new SubscribeParams();
    params.liveId = liveId;

    // Live id "12345" gives topic "topic_45". An id of two characters or fewer is used whole, so
    // "7" gives "topic_7" and "" gives "topic_". A null id fails in lastTwo when length is read.
    params.topic = "topic_" + lastTwo(liveId);
    return params;
  }

  private static String lastTwo(String liveId) {
    int len = liveId.length();
    if (len <= 2) {
      return liveId;
    }
    return liveId.substring(len - 2, len);
  }

  // action, then domain, group, topic and live id, each prefixed by its UInt16 length (5 x 2 bytes of header)
  static byte[] encode(UInt16 action, SubscribeParams params) {
    final byte[] bytesOfDomain = CommonUtils.toBytes(params.domain);
    final UInt16 lengthOfDomain = UInt16.of(bytesOfDomain.length);
    final byte[] bytesOfGroup = CommonUtils.toBytes(params.group);
    final UInt16 lengthOfGroup = UInt16.of(bytesOfGroup.length);
    final byte[] bytesOfTopicOfBase = CommonUtils.toBytes(params.topic);
    final UInt16 topicBaseLength = UInt16.of(bytesOfTopicOfBase.length);
    final byte[] bytesLiveId = CommonUtils.toBytes(params.liveId);
    final UInt16 liveIdLength = UInt16.of(bytesLiveId.length);

    // The capacity is the exact total. For live id "12345", with one byte per character, that is 6
    // (domain) + 5 (group) + 8 (topic) + 5 (live id) + 10 = 34 bytes.
    final ByteBuf byteBuf = Unpooled.buffer(10 + lengthOfDomain.intValue() + lengthOfGroup.intValue() + topicBaseLength.intValue() + liveIdLength.intValue());
    action.writeTo(byteBuf);
    lengthOfDomain.writeTo(byteBuf);
    byteBuf.writeBytes(bytesOfDomain);
    lengthOfGroup.writeTo(byteBuf);
    byteBuf.writeBytes(bytesOfGroup);
    topicBaseLength.writeTo(byteBuf);
    byteBuf.writeBytes(bytesOfTopicOfBase);
    liveIdLength.writeTo(byteBuf);
    byteBuf.writeBytes(bytesLiveId);

    // array() returns the buffer's backing array, which holds just the written bytes because the
    // capacity was sized exactly. It is taken before release.
    byte[] bytes = byteBuf.array();
    byteBuf.release();
    return bytes;
  }

  @Override
  public String toString() {
    return "SubscribeParams{" +
      "domain='" + domain + '\'' +
      ", group='" + group + '\'' +
      ", topic='" + topic + '\'' +
      ", liveid='" + liveId + '\'' +
      '}';
  }
}
