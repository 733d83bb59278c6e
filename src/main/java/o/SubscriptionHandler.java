/*
 * Drives one subscription over a shared client connection. subscribe registers listeners that send
 * a subscribe packet whenever the channel becomes active. unsubscribe swaps them for a listener
 * that sends an unsubscribe packet until the server confirms it. Each successful send sets a
 * pending flag and schedules a timeout. The matching SUBSCRIBE_CMD response clears the flag,
 * cancels the timer and posts a SubscribeResultEvent with the time elapsed since a request event
 * posted right after the send. The nested OptionUnpacker separately fills a camera capture request
 * builder from use-case settings.
 */
package o;

import com.wellara.conn.core.uint.UInt16;
import com.wellara.facade.InKeConnFacade;

import java.util.Locale;
import java.util.concurrent.TimeUnit;
import android.hardware.camera2.CaptureRequest;
import androidx.camera.core.impl.Config;

public class SubscriptionHandler implements SessionListener {
  /**
   * Action codes written first in each encoded payload; all three travel under SUBSCRIBE_CMD.
   */
  public static final UInt16 SUBSCRIBE_ACTION = UInt16.of(0x0100);
  public static final UInt16 UNSUBSCRIBE_ACTION = UInt16.of(0x0200);
  public static final UInt16 RESUBSCRIBE_ACTION = UInt16.of(0x0300);

  /**
   * identityHashCode keeps the log lines of different handlers apart.
   */
  private final String tag;
  private final ScheduledRunner timer;
  /**
   * Set only after a send succeeds. It is cleared by the first matching response or by the
   * timeout, so at most one response is counted per send.
   */
  private volatile boolean subscribePending;
  private volatile boolean unsubscribePending;
  private volatile String subscribeId;
  private volatile SessionListener listener;
  /**
   * Both are kept so unsubscribe can detach the subscribe-side listeners. They are null before
   * subscribe runs and again after unsubscribe.
   */
  private volatile ConnectionWatcher loader;

  public SubscriptionHandler(String subscribeId) {
    this.tag = "Subscriber-" + System.identityHashCode(this);
    // One runner times both the subscribe and the unsubscribe wait, with its delay in milliseconds
    // taken from TimeoutConfig.
    this.timer = new ScheduledRunner(TimeoutConfig.getExecutor(), TimeoutConfig.getTimeoutDelay(), TimeUnit.MILLISECONDS);
    this.subscribeId = subscribeId;
  }

  public String getSubscribeId() {
    return subscribeId;
  }

  /**
   * subscribe and unsubscribe both return without doing anything when this yields null.
   */
  private static Client getClient(){
    return InKeConnFacade.getInstance().getLauncher().getNum();
  }

  /**
   * The subscribe id serves as the live id in the payload, so id "room42" yields topic "topic_42".
   */
  public Packet buildPacket(Client client, UInt16 action, String subscribeId) {
    Packet manager = client.createPacket(Commands.SUBSCRIBE_CMD);
    SubscribeParams params = SubscribeParams.of(subscribeId);
    manager.payload = SubscribeParams.encode(action, params);
    return manager;
  }

  /**
   * The SubscribeRequest event is posted after send is called, and the listener's onUserEvent
   * stamps startTime from it. The result event measures elapsed time from that stamp.
   */
  private void sendSubscribe(final Client client, final UInt16 action) {
    AppLog.debug(tag, String.format(Locale.US, "channel active, start subscribe, subscribeID = %s, action = %s", subscribeId, action));
    Packet manager = buildPacket(client, action, subscribeId);
    client.send(manager, new Client.SendCallback() {
      @Override public void onSuccess() {
        // A send failure leaves the flag false and schedules no timeout; it only logs.
        subscribePending = true;

        AppLog.debug(tag, String.format(Locale.US, "subscribe send success, subscribeID = %s, action = %s", subscribeId, action));
        // The timeout clears the flag first, so a late reply is ignored. It then posts a
        // TimeoutEvent with the runner's task id to the client's listeners.
        timer.schedule(() -> {
          subscribePending = false;
          AppLog.warn(tag, String.format(Locale.US, "subscribe timeout, subscribeID = %s, action = %s", subscribeId, action));
          client.postEvent(new TimeoutEvent(2, timer.getTaskId()));
        });
      }

      @Override public void onFailure(int code, Throwable ex) {
        AppLog.error(tag, String.format(Locale.US, "subscribe send fail, subscribeID = %s, action = %s", subscribeId, action), ex);
      }
    });
    client.postEvent(new SubscribeRequest(subscribeId));
  }

  public void subscribe() {
    Client client = getClient();
    if (client == null) {
      return;
    }
    final SubscriptionHandler handler = this;
    // Both listeners are stored so unsubscribe can remove them later.
    client.addListener(loader = new ConnectionWatcher(client, handler));
    client.addListener(listener = new SessionListener() {
      private long startTime;
      private boolean resubscribe;
      // Holds the action last sent, so the result event reports whether it answered a subscribe or
      // a resubscribe.
      private UInt16 action;

      @Override public void onChannelInActive() {
        resubscribe = true;
      }

      @Override public void onChannelActive() {
        // after the channel dropped once, a reconnect subscribes again with the resubscribe action
        UInt16 action = resubscribe ? RESUBSCRIBE_ACTION : SUBSCRIBE_ACTION;
        this.action = action;
        sendSubscribe(client, action);
      }

      @Override public void onShutdown() {
        // Shutdown cancels any pending timeout so that no TimeoutEvent follows.
        timer.cancel();
      }

      @Override public void onUserEvent(Object event) {
        if (event instanceof SubscribeRequest) {
          startTime = PacketUtils.nowMillis();
        }
      }

      @Override public void onChannelRead(Packet manager2) {
        if (Commands.SUBSCRIBE_CMD.equals(manager2.cmd)) {
          // Replies count only while a subscribe is pending, so duplicates and replies arriving
          // after a timeout are ignored.
          if (subscribePending) {
            subscribePending = false;
            timer.cancel();
            boolean success = PacketUtils.isSuccess(manager2);
            // Elapsed time is now minus the stamped startTime. A stamp at 1000 and a reply at 1250
            // report 250.
            client.postEvent(new SubscribeResultEvent(action, success, manager2.resultCode, PacketUtils.nowMillis() - startTime, subscribeId));
            if (success) {
              AppLog.debug(tag, "subscribe success, prepared for business. Oh Ye!, subscribeID = " + subscribeId);
            } else {
              AppLog.warn(tag, String.format(Locale.US, "subscribe fail, back msg = %s", manager2));
            }
          }
        }
      }

      // Lifecycle events with no subscription logic go to the shared defaults.
      @Override public void onConnectCanceled(ConnectInfo connectInfo, long delay) {
        SessionListenerDefaults.dispatchConnectCanceled(this, connectInfo, delay);
      }

      @Override public void onConnectFailed(Throwable ex, long nextDelay) {
        SessionListenerDefaults.dispatchConnectFailed(this, ex, nextDelay);
      }

      @Override public void onConnectStart() {
        SessionListenerDefaults.dispatchConnectStart(this);
      }

      @Override public void onConnectSuccess(ConnectInfo connectInfo, long rtt) {
        SessionListenerDefaults.dispatchConnectSuccess(this, connectInfo, rtt);
      }

      @Override public void onExceptionCaught(Throwable ex) {
        SessionListenerDefaults.dispatchExceptionCaught(this, ex);
      }
    });
    // If already connected, the subscribe goes out now through the listener. Otherwise the watcher
    // is started, and the send happens on the next onChannelActive.
    if (client.isConnected()) {
      listener.onChannelActive();
    } else {
      loader.start();
    }
  }

  private void sendUnsubscribe(final Client client) {
    AppLog.debug(tag, String.format(Locale.US, "channel active, start unSubscribe, subscribeID = %s", subscribeId));
    Packet manager = buildPacket(client, UNSUBSCRIBE_ACTION, subscribeId);
    client.send(manager, new Client.SendCallback() {
      @Override public void onSuccess() {
        unsubscribePending = true;
        AppLog.debug(tag, String.format(Locale.US, "unSubscribe send success, subscribeID = %s", subscribeId));
        timer.schedule(() -> {
          unsubscribePending = false;
          AppLog.warn(tag, String.format(Locale.US, "unSubscribe timeout, subscribeID = %s", subscribeId));
          client.postEvent(new TimeoutEvent(2, timer.getTaskId()));
        });
      }

      @Override public void onFailure(int code, Throwable ex) {
        AppLog.error(tag, String.format(Locale.US, "unSubscribe send fail, subscribeID = %s", subscribeId), ex);
      }
    });
    client.postEvent(new DefaultPacket(subscribeId));
  }

  public void unsubscribe() {
    Client client = getClient();
    if (client == null) {
      return;
    }
    // The subscribe-side listeners are removed first so that a reconnect can no longer
    // resubscribe, and the watcher is released.
    if (listener != null) {
      client.removeListener(listener);
      listener = null;
    }
    if (loader != null) {
      client.removeListener(loader);
      loader.release();
      loader = null;
    }

    // This listener is not stored. It removes itself only after a successful unsubscribe reply, so
    // after a failure or timeout each channel activation sends the unsubscribe again.
    client.addListener(new SessionListener() {

      private long startTime;

      @Override public void onShutdown() {
        timer.cancel();
      }

      @Override public void onChannelActive() {
        sendUnsubscribe(client);
      }

      @Override public void onUserEvent(Object event) {
        // The DefaultPacket posted by sendUnsubscribe marks the start of the unsubscribe round
        // trip.
        if (event instanceof DefaultPacket) {
          startTime = PacketUtils.nowMillis();
        }
      }

      @Override public void onChannelRead(Packet manager2) {
        if (Commands.SUBSCRIBE_CMD.equals(manager2.cmd)) {
          if (unsubscribePending) {
            unsubscribePending = false;
            timer.cancel();
            boolean success = PacketUtils.isSuccess(manager2);
            client.postEvent(new SubscribeResultEvent(UNSUBSCRIBE_ACTION, success, manager2.resultCode, PacketUtils.nowMillis() - startTime, subscribeId));
            if (success) {
              AppLog.debug(tag, "unSubscribe success, subscribeID = " + subscribeId);
              client.removeListener(this);
            } else {
              AppLog.warn(tag, String.format(Locale.US, "unSubscribe fail, back msg = %s", manager2));
            }
          }
        }
      }

      @Override public void onChannelInActive() {
        SessionListenerDefaults.dispatchChannelInActive(this);
      }

      @Override public void onConnectCanceled(ConnectInfo connectInfo, long delay) {
        SessionListenerDefaults.dispatchConnectCanceled(this, connectInfo, delay);
      }

      @Override public void onConnectFailed(Throwable ex, long nextDelay) {
        SessionListenerDefaults.dispatchConnectFailed(this, ex, nextDelay);
      }

      @Override public void onConnectStart() {
        SessionListenerDefaults.dispatchConnectStart(this);
      }

      @Override public void onConnectSuccess(ConnectInfo connectInfo, long rtt) {
        SessionListenerDefaults.dispatchConnectSuccess(this, connectInfo, rtt);
      }

      @Override public void onExceptionCaught(Throwable ex) {
        SessionListenerDefaults.dispatchExceptionCaught(this, ex);
      }
    });
    // When offline nothing is sent now; the listener sends once the channel becomes active.
    if (client.isConnected()) {
      sendUnsubscribe(client);
    }
  }

  /**
   * The handler's own listener methods only forward to the defaults. The behaviour lives in the
   * separate listener objects that subscribe and unsubscribe register.
   */
  @Override public void onChannelActive() {
    SessionListenerDefaults.dispatchChannelActive(this);
  }

  @Override public void onChannelInActive() {
    SessionListenerDefaults.dispatchChannelInActive(this);
  }

  @Override public void onChannelRead(Packet manager) {
    SessionListenerDefaults.dispatchChannelRead(this, manager);
  }

  @Override public void onConnectCanceled(ConnectInfo connectInfo, long delay) {
    SessionListenerDefaults.dispatchConnectCanceled(this, connectInfo, delay);
  }

  @Override public void onConnectFailed(Throwable ex, long nextDelay) {
    SessionListenerDefaults.dispatchConnectFailed(this, ex, nextDelay);
  }

  @Override public void onConnectStart() {
    SessionListenerDefaults.dispatchConnectStart(this);
  }

  @Override public void onConnectSuccess(ConnectInfo connectInfo, long rtt) {
    SessionListenerDefaults.dispatchConnectSuccess(this, connectInfo, rtt);
  }

  @Override public void onExceptionCaught(Throwable ex) {
    SessionListenerDefaults.dispatchExceptionCaught(this, ex);
  }

  @Override public void onShutdown() {
    SessionListenerDefaults.dispatchShutdown(this);
  }

  @Override public void onUserEvent(Object evt) {
    SessionListenerDefaults.dispatchUserEvent(this, evt);
  }

  /**
   * The capture-request option unpacker that stood under this class's name (stateless, so the shared INSTANCE can be used everywhere).
   */
  public static class OptionUnpacker implements CaptureRequestConfig.Unpacker {
      public static final OptionUnpacker INSTANCE = new OptionUnpacker();

      OptionUnpacker() {
      }

      /**
       * The result is layered in order. Base settings come from the default capture config, then a
       * template type mapped by Camera2Options, then its wrapped session capture callback, then
       * its capture request options added after the base options are set.
       */
      @Override
      public void unpack(UseCaseSettings<?> subscription, CaptureRequestConfig.Builder callback) {
          CaptureRequestConfig token = subscription.getDefaultCaptureConfig(null);
          Config options = OptionBundles.empty();
          int repeatEventCount = CaptureRequestConfig.defaultEmpty().getTemplateType();
          // With no default capture config, the options stay empty and the template type stays
          // that of an empty capture config.
          if (token != null) {
              repeatEventCount = token.getTemplateType();
              callback.addAllCaptureCallbacks(token.getCaptureCallbacks());
              options = token.getImplementationOptions();
          }
          callback.setImplementationOptions(options);
          Camera2Options stub = new Camera2Options(subscription);
          callback.setTemplateType(stub.getCaptureRequestTemplate(repeatEventCount));
          // The session capture callback falls back to a no-op when the settings supply none, and
          // it is wrapped before being added.
          callback.addCaptureCallback(CaptureCallbackWrapper.wrap(stub.getSessionCaptureCallback(CaptureCallbacks.noOp())));
          Camera2Options.Builder newfirst = new Camera2Options.Builder();
          // Each capture request option is copied with its own priority into a fresh
          // Camera2Options bundle, keyed by the option's CaptureRequest key.
          for (Config.Option option : stub.getCaptureRequestOptions()) {
              newfirst.setCaptureRequestOption((CaptureRequest.Key) option.getToken(), stub.retrieveOption(option), stub.getOptionPriority(option));
          }
          callback.addImplementationOptions(newfirst.build());
      }
  }
}
