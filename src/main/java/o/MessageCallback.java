package o;

import org.json.JSONObject;

/**
 * @Description 业务侧消息回调
 */
public interface MessageCallback {
    /**
     * 消息回调
     *
     * @param payload 消息体
     */
    void onMessage(final JSONObject payload);
}
