package o;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description 消息分发助手, 业务侧可直接注册事件监听, 获取事件回调
 */
public class MessageDispatcher {
    private static final MessageDispatcher INSTANCE = new MessageDispatcher();
    /**
     * A copy-on-write list, so removeListener can remove while iterating and dispatch iterates
     * over a snapshot.
     */
    private List<FullLifecycleObserverAdapter> listeners = new CopyOnWriteArrayList<>();

    private MessageDispatcher() {
        // 私有空构造方法
    }

    public static MessageDispatcher getInstance() {
        return INSTANCE;
    }

    /**
     * 添加监听
     *
     * @param category 消息大类
     * @param event    消息小类
     * @param listener 消息回调
     */
    public void addListener(String category, String event, MessageCallback listener) {
        // The same callback may be added more than once, each time with its own category and
        // event.
        listeners.add(new FullLifecycleObserverAdapter(category, event, listener));
    }

    /**
     * 取消监听
     *
     * @param listener 消息回调
     */
    public void removeListener(MessageCallback listener) {
        for (FullLifecycleObserverAdapter matcher : listeners) {
            // Matching is by identity, and every registration of the callback is removed.
            if (matcher.listener == listener) {
                listeners.remove(matcher);
            }
        }
    }

    /**
     * 分发事件消息
     */
    public final void dispatch(ChannelMessage msg, AdvancedTab20<JSONObject> verifyGid) {
        MessageUtils.parseBody(msg.body, data -> {
            if (verifyGid.test(data)) {
                dispatchToListeners(data);
            } else {
                // Messages failing verifyGid are logged and dropped without reaching any listener.
                LogHelper.log("MsgCenter", "发现gid不一致的消息");
            }
        });
    }

    private void dispatchToListeners(JSONObject srcMsg) {
        String event = getEvent(srcMsg);
        JSONArray msArray = srcMsg.optJSONArray("ms");

        for (FullLifecycleObserverAdapter matcher : listeners) {
            matcher.dispatch(event, msArray, srcMsg);
        }
    }

    private static String getEvent(JSONObject srcMsg) {
        JSONObject b = srcMsg.optJSONObject("b");
        if (b == null) {
            // Without a "b" object, or without "ev" inside it, the event is an empty string.
            return "";
        }
        return b.optString("ev");
    }
}
