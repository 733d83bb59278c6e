/*
 * Receives push and push-ack frames from a connection and decides when each JSON push reaches
 * PushEventBus. Pushes that need no acknowledgement are posted at once. Those flagged needack are
 * held in pendingAcks by task id and acknowledged back to the server. They are posted only when
 * the server's ack response names their task id. PushCallback is told of arrival, of the ack send
 * outcome and of the ack response, each with the configured uid. setClient must be called before
 * ack-bearing traffic arrives, because both branches read the client.
 */
package o;

import android.text.TextUtils;

import com.wellara.conn.core.Commands;
import com.wellara.conn.core.ConnLog;
import com.wellara.conn.core.ConnectionListener;
import com.wellara.conn.core.ConnectionListenerDefaults;
import com.wellara.conn.core.ServerAddress;

import common.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushHandler implements ConnectionListener {
  private static PushHandler INSTANCE = new PushHandler();

  public static PushHandler getInstance() {
    return INSTANCE;
  }

  private PushHandler() {
  }

  private ConnectionManager client;

  public PushHandler setClient(ConnectionManager client) {
    this.client = client;
    return this;
  }

  /**
   * Set from outside at any time; it is checked for null before each notification.
   */
  private volatile PushCallback callback;

  /**
   * Maps a task id to the push JSON held back until the server confirms the ack. An entry leaves
   * on the ack response, on ack send failure, or when a new connection starts.
   */
  private Map<String, JSONObject> pendingAcks = new ConcurrentHashMap<>();

  @Override public void onConnectStart() {
    // Clearing held pushes on a new connection means any push whose ack response never came is
    // discarded, not delivered.
    pendingAcks.clear();
  }

  public interface PushCallback {
    void onPushArrive(long uid, List<String> pushIds);

    void onRevAckResult(long uid, List<String> pushIds);

    void onSendSynResult(long uid, List<String> pushIds, int code, Throwable ex);
  }

  public void setOnPushAckStatusChangedListener(PushCallback callback) {
    this.callback = callback;
  }

  @Override public void onChannelRead(InkeProtocol manager) {
    if (Commands.PUSH_CMD.equals(manager.cmd)) {
      ConnLog.info("Push", "收到推送消息~");
      // Frames from any other service skip the ack protocol, and each object handed over by
      // parseJson is posted straight away.
      if (!ServiceNames.PUSH_SERVICE.equals(manager.service)) {
        CommonUtils.parseJson(manager.text, object -> PushEventBus.getInstance().post(object));
        return;
      }

      final List<String> needAck = new ArrayList<>();
      // needack objects with an empty taskid are neither held nor posted, so they are dropped. A
      // repeated taskid appears twice in needAck but only once in pendingAcks, where the later
      // object wins.
      CommonUtils.parseJson(manager.text, object -> {
        boolean ack = object.optBoolean("needack", false);
        if (!ack) {
          PushEventBus.getInstance().post(object);
          return;
        }
        String taskId = object.optString("taskid");
        if (!TextUtils.isEmpty(taskId)) {
          needAck.add(taskId);
          pendingAcks.put(taskId, object);
        }
      });
      // No ack is sent when every object was posted directly or dropped.
      if (!needAck.isEmpty()) {
        ConnLog.info("Push", "needAckList = " + needAck.toString());
        if (callback != null) {
          callback.onPushArrive(client.getConfig().uid, needAck);
        }
        String req = buildAckBody(needAck);

        final InkeProtocol manager1 = client.createRequest(Commands.PUSH_ACK_REQ_CMD);
        manager1.service = ServiceNames.PUSH_SERVICE;
        // The ack request carries the same seq as the push frame it answers.
        manager1.seq = manager.seq;
        manager1.body = CommonUtils.toBytes(req);
        client.send(manager1, new ConnectionManager.SendCallback() {
          @Override public void onSuccess() {
            ConnLog.debug("Push", "推送ACK消息发送完成");
            if (callback != null) {
              callback.onSendSynResult(client.getConfig().uid, needAck, 0, null);
            }
          }

          // On send failure the held pushes are forgotten, so they will never be posted.
          // onSendSynResult gets code 1 here, against 0 on success.
          @Override public void onFailure(int code, Throwable ex) {
            ConnLog.error("Push", "推送ACK消息发送失败，code: " + code, ex);
            for (String taskId : needAck) {
              pendingAcks.remove(taskId);
            }
            if (callback != null) {
              callback.onSendSynResult(client.getConfig().uid, needAck, 1, ex);
            }
          }
        });
      }
    } else if (Commands.PUSH_ACK_CMD.equals(manager.cmd)) {
      final List<String> taskList = new ArrayList<>();
      // Every non-empty taskid in the response is reported. Only ids still held are removed and
      // their stored push posted, so an unknown, repeated or already-failed id posts nothing.
      CommonUtils.parseJson(manager.text, object -> {
        String task = object.optString("taskid");
        if (!TextUtils.isEmpty(task)) {
          taskList.add(task);
          if (pendingAcks.containsKey(task)) {
            JSONObject invalid = pendingAcks.remove(task);
            PushEventBus.getInstance().post(invalid);
          }
        }
      });
      ConnLog.info("Push", "收到推送ACK响应，taskList = " + taskList.toString());
      if (callback != null) {
        callback.onRevAckResult(client.getConfig().uid, taskList);
      }
    }
  }

  /**
   * For ids a and b this builds [{"taskid":"a"},{"taskid":"b"}] and hands the array to the
   * client's body builder. A JSONException is rethrown unchecked.
   */
  private String buildAckBody(Iterable<String> ackIds) {
    JSONArray jsonArray = new JSONArray();
    for (String id : ackIds) {
      try {
        JSONObject item = new JSONObject();
        item.put("taskid", id);
        jsonArray.put(item);
      } catch (JSONException e) {
        throw new RuntimeException("impossible", e);
      }
    }
    return client.buildBody(jsonArray);
  }

  /**
   * The remaining connection events carry no push logic and go to the shared defaults.
   */
  @Override public void onChannelActive() {
    ConnectionListenerDefaults.onChannelActive(this);
  }

  @Override public void onChannelInActive() {
    ConnectionListenerDefaults.onChannelInActive(this);
  }

  @Override public void onConnectCanceled(ServerAddress connectInfo, long delay) {
    ConnectionListenerDefaults.onConnectCanceled(this, connectInfo, delay);
  }

  @Override public void onConnectFailed(Throwable ex, long nextDelay) {
    ConnectionListenerDefaults.onConnectFailed(this, ex, nextDelay);
  }

  @Override public void onConnectSuccess(ServerAddress connectInfo, long rtt) {
    ConnectionListenerDefaults.onConnectSuccess(this, connectInfo, rtt);
  }

  @Override public void onExceptionCaught(Throwable ex) {
    ConnectionListenerDefaults.onExceptionCaught(this, ex);
  }

  @Override public void onShutdown() {
    ConnectionListenerDefaults.onShutdown(this);
  }

  @Override public void onUserEvent(Object evt) {
    ConnectionListenerDefaults.onUserEvent(this, evt);
  }
}
