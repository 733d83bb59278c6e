/*
 * Collects analytics events and uploads them as gzipped JSON by HTTP POST through a process-wide
 * singleton. init must run once with an Application context and a config before any event is
 * accepted; until then every send call returns without doing anything. Each event is either posted
 * at once or placed on a shared in-memory queue. A timer drains that queue on a fixed interval,
 * and real-time posts that fail are added to the queue for retry. Activity start and stop
 * callbacks keep a foreground count that sets the app-state field written into every event.
 */
package com.quavatro.ingkee.tracker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.wellara.core.network.IKNetworkManager;
import com.quavatro.ingkee.common.plugin.model.BaseModel;
import com.wellara.core.network.model.BaseRequest;
import com.wellara.core.network.model.BaseResponse;
import com.quavatro.ingkee.tracker.checksum.TrackerChecksum;
import com.quavatro.ingkee.tracker.annotation.Track;
import com.quavatro.ingkee.tracker.model.LogType;
import com.quavatro.ingkee.tracker.model.TrackerData;
import com.quavatro.ingkee.tracker.model.TrackerMd5Utils;
import com.quavatro.ingkee.tracker.utils.Hex;
import com.quavatro.ingkee.tracker.utils.SafeGzip;
import com.quavatro.ingkee.tracker.utils.SessionManager;
import com.quavatro.ingkee.tracker.utils.TrackerLogger;

import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import common.JsonUtil;

public class Trackers {

  /**
   * Starts as true, so events sent before any activity starts are marked as background.
   */
  private boolean isBackground = true;

  private static final Trackers sTrackers = new Trackers();
  private TrackerConfig mTrackerConfig;
  private Context mContext;
  /**
   * Counts activities that are started but not yet stopped; the app counts as foreground while
   * this is above zero.
   */
  private static int foregroundCount = 0;
  /**
   * A copy-on-write list, because the timer thread, network callbacks and callers all read and
   * change it concurrently.
   */
  private static CopyOnWriteArrayList<TrackerData> failedTrackList = new CopyOnWriteArrayList<>();

  private Trackers() {
  }

  public static Trackers getInstance() {
    return sTrackers;
  }

  /**
   * 初始化Trackers SDK
   */
  public void init(Context context, TrackerConfig trackerConfig) {

    // Synchronized so that two concurrent init calls cannot both pass the already-initialized
    // check.
    synchronized (this) {
      if (context != null && trackerConfig != null) {
        if (!(context instanceof Application)) {
          throw new RuntimeException("Please Use" + " Application Context!");
        } else {
          // A second init with valid arguments returns here, before the retry timer is started
          // again.
          if (mContext != null || mTrackerConfig != null) {
            TrackerLogger.i("Trackers has already been inited!");
            return;
          }
          TrackerLogger.i("Trackers init");
        }

        this.mContext = context;
        this.mTrackerConfig = trackerConfig;

        if (context instanceof Application) {
          ((Application) context).registerActivityLifecycleCallbacks(
            new Application.ActivityLifecycleCallbacks() {
              @Override
              public void onActivityCreated(Activity activity, Bundle bundle) {

              }

              @Override
              public void onActivityStarted(Activity activity) {
                // The first started activity, when the count is zero or below, flips the state to
                // foreground.
                if (foregroundCount <= 0) {
                  isBackground = false;
                }
                foregroundCount++;
              }

              @Override
              public void onActivityResumed(Activity activity) {

              }

              @Override
              public void onActivityPaused(Activity activity) {

              }

              @Override
              public void onActivityStopped(Activity activity) {
                // Decrements first, so stopping the last started activity brings the count to zero
                // and marks the app as background.
                foregroundCount--;
                if (foregroundCount <= 0) {
                  isBackground = true;
                }
              }

              @Override
              public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

              }

              @Override
              public void onActivityDestroyed(Activity activity) {

              }
            });
        }

        // The network layer must use the configured HTTP client before any upload is made.
        IKNetworkManager.getInstance().init(mTrackerConfig.getOkHttpClient());
        TrackerAtomManager.getInstance().init(mContext);

        // setSessionGenerator
        SessionManager.setSessionGenerator(context, new SessionManager.SessionGenerator() {
          // Each new session id is built from hex encodings of two digest strings: one of the
          // configured cv and one of a random UUID. Characters 8 to 23 of each hex string are
          // joined into a 32-character id, so each hex string must be at least 24 characters long.
          @Override public String newSession() {
            String cv = TrackerMd5Utils.encode(mTrackerConfig.getCv().getBytes());
            String owner = TrackerMd5Utils.encode(UUID.randomUUID().toString().getBytes());
            String part1 = Hex.encodeHexString(cv.getBytes());
            String part2 = Hex.encodeHexString(owner.getBytes());
            return part1.substring(8, 24) + part2.substring(8, 24);
          }
        });
      }

      //start check failed track
      startFailTrackCheck();
    }
  }

  private void startFailTrackCheck() {
    TrackerLogger.i("startFailTrackCheck");
    Timer timer = new Timer();
    TimerTask task = new TimerTask() {
      @Override public void run() {
        sendFailedTrackData();
      }
    };
    // The retry interval is set in seconds and scaled to milliseconds, so a value of 30 fires
    // every 30000 ms. A missing or non-positive value falls back to the default. The first run
    // starts immediately.
    timer.schedule(task, 0, (mTrackerConfig != null && mTrackerConfig.getRetryInterval() > 0
      ? mTrackerConfig.getRetryInterval() : TrackerConstants.DEFAULT_RETRY_INTERVAL) * 1000);
  }

  public TrackerConfig getTrackerConfig() {
    return mTrackerConfig;
  }

  public Context getContext() {
    return mContext;
  }

  public boolean isBackground() {
    return isBackground;
  }

  private void sendFailedTrackData() {
    // This guard covers timer ticks that arrive while init has not been given a valid context and
    // config.
    if (mContext == null || mTrackerConfig == null) {
      return;
    }

    if (failedTrackList.isEmpty()) {
      return;
    }

    // Drops the oldest entries from the front until the queue is back at its cap.
    if (failedTrackList.size() > TrackerConstants.MAX_COUNT_RETAIN_IN_QUEUE) {
      while (failedTrackList.size() > TrackerConstants.MAX_COUNT_RETAIN_IN_QUEUE) {
        failedTrackList.remove(0);
      }
    }

    BaseRequest baseRequest = new BaseRequest();
    baseRequest.reqUrl = makeUrl(mTrackerConfig.getUploadUrl(),
      TrackerAtomManager.getInstance().getAtomMap());
    baseRequest.reqType = IKNetworkManager.REQ_TYPE.POST;
    baseRequest.buildType = IKNetworkManager.BUILD_TYPE.BYTE;

    // Snapshots the queue so that only the entries actually sent are removed on success. Events
    // added during the request stay queued, and a failure leaves every entry in place for the next
    // tick.
    final CopyOnWriteArrayList<TrackerData> sentTracks = new CopyOnWriteArrayList<>(failedTrackList);
    byte[] be = makeExtInfos(sentTracks);
    HashMap<String, Object> param = new HashMap<>();
    param.put("bytes", be);
    baseRequest.extInfo = param;

    BaseResponse baseResponse = new BaseResponse(BaseModel.class);

    IKNetworkManager.getInstance().
      postAsyncHttp(baseRequest, baseResponse, new IKNetworkManager.NetworkCallback<BaseModel>() {
        @Override public void onFailure(int i) {
          TrackerLogger.e("post onFailure");
        }

        @Override public void onSuccess(BaseModel baseResponse) {
          if (null != baseResponse) {
            TrackerLogger.d("post onSuccess " + baseResponse.error_msg + " " +
              baseResponse.dm_error);
          }

          //clear failed tracks
          failedTrackList.removeAll(sentTracks);
        }
      });
  }

  /**
   * 发送统计数据
   *
   * @param einfo 事件信息对象
   * @param eid 事件ID
   * @param etype 事件类型
   * @param realTime 是否实时发送
   */
  public void sendTrackData(Object einfo, String eid, String etype, boolean realTime) {
    if (mContext == null || mTrackerConfig == null) {
      return;
    }
    // The session must exist before its id is read into the checksum and the event.
    SessionManager.initializeIfNot();

    final long time = System.currentTimeMillis();
    final String session = SessionManager.getSessionId();
    String biz = mTrackerConfig.getBiz();
    // A non-empty biz value becomes a prefix of the event id, so biz "live" with eid "click" gives
    // "live_click". A null biz adds nothing.
    if (!TextUtils.isEmpty(biz)) {
      biz = biz + "_";
    }

    String userId = mTrackerConfig.getUid();

    // The checksum binds the event time, user id and session id, so each of these must match the
    // values stored in the event below.
    final String chk = TrackerChecksum.checksum(time, userId, session);

    final TrackerData trackData = new TrackerData();
    trackData.md_einfo = object2Map(einfo);
    trackData.md_eid = (biz != null ? biz : "") + eid;
    trackData.md_etype = etype;
    trackData.md_etime = String.valueOf(time);
    trackData.md_userid = userId;
    // Marks the app state at send time: "0" means background and "1" means foreground.
    trackData.md_mod = Trackers.getInstance().isBackground() ? "0" : "1";
    trackData.md_path = mTrackerConfig.getMdPath() != null ? mTrackerConfig.getMdPath() : "";
    trackData.md_session = session;
    trackData.md_chk = chk;

    HashMap<String, Object> hashMap = new HashMap<>();
    hashMap.put("md_einfo", trackData.md_einfo);
    hashMap.put("md_etype", trackData.md_etype);
    hashMap.put("md_eid", trackData.md_eid);

    hashMap.put("md_etime", trackData.md_etime);
    hashMap.put("md_userid", trackData.md_userid);
    hashMap.put("md_mod", trackData.md_mod);
    hashMap.put("md_path", trackData.md_path);
    hashMap.put("md_session", trackData.md_session);
    hashMap.put("md_chk", trackData.md_chk);

    TrackerLogger.d("hashMap : " + hashMap.toString());

    // Events that are not real-time skip the upload and wait for the next timer tick. That tick
    // sends them serialized from TrackerData rather than from this map.
    if (!realTime) {
      //直接存放至内存队列
      failedTrackList.add(trackData);
      return;
    }

    //gzip data
    String data = null;
    // A serialization error leaves data null, and the empty check below then drops the event.
    try {
      data = JsonUtil.toJson(hashMap);
    } catch (Exception e) {
    }

    if (TextUtils.isEmpty(data)) {
      return;
    }
    // Posts the gzipped JSON bytes in the "bytes" entry of the request's extra info. The batch
    // path uses the same layout.
    byte[] be = SafeGzip.gzip(data.getBytes());

    HashMap<String, Object> param = new HashMap<>();
    param.put("bytes", be);
    BaseRequest baseRequest = new BaseRequest();
    baseRequest.reqUrl = makeUrl(mTrackerConfig.getUploadUrl(),
      TrackerAtomManager.getInstance().getAtomMap());
    baseRequest.reqType = IKNetworkManager.REQ_TYPE.POST;
    baseRequest.buildType = IKNetworkManager.BUILD_TYPE.BYTE;
    baseRequest.extInfo = param;

    BaseResponse baseResponse = new BaseResponse(BaseModel.class);

    IKNetworkManager.getInstance().
      postAsyncHttp(baseRequest, baseResponse, new IKNetworkManager.NetworkCallback<BaseModel>() {
        @Override public void onFailure(int i) {
          TrackerLogger.e("post onFailure");
          // A failed real-time post queues the event, so the timer retries it with the batch.
          failedTrackList.add(trackData);
        }

        @Override public void onSuccess(BaseModel baseResponse) {
          if (null != baseResponse) {
            TrackerLogger.d("post onSuccess " + baseResponse.error_msg + " " +
              baseResponse.dm_error);
          }
        }
      });
  }

  /**
   * 发送统计数据
   */
  public void sendTrackData(Object einfo, String eid, String etype) {
    sendTrackData(einfo, eid, etype, true);
  }

  /**
   * 发送统计数据, 注意的是，目标对象需要标注@Track注解
   */
  public void sendTrackData(Object einfo) {
    // Takes the event id, type and real-time flag from the @Track annotation on the object's
    // class. A class without the annotation throws instead of sending.
    if (einfo.getClass().isAnnotationPresent(Track.class)) {
      Track track = this.getAnnotation(einfo, Track.class);
      sendTrackData(einfo, track.md_eid(), LogType.getName(track.md_etype()), track.isRealTime());
    } else {
      throw new IllegalArgumentException("对象没有标注@Track, 不能作为埋点发送");
    }
  }

  private <T extends Annotation> T getAnnotation(Object o, Class<T> annotationClass) {
    return o.getClass().getAnnotation(annotationClass);
  }

  /**
   * 生成网络请求数据包
   */
  private byte[] makeExtInfos(CopyOnWriteArrayList<TrackerData> failedTrackList) {
    StringBuilder builder = new StringBuilder();

    // Writes one JSON object per line; the whole batch is then gzipped into a single request body.
    for (TrackerData trackerData : failedTrackList) {
      builder.append(JsonUtil.toJson(trackerData));
      builder.append("\n");
    }
    String str = builder.toString();
    TrackerLogger.d("failed data : " + str);

    byte[] be = SafeGzip.gzip(str.getBytes());

    return be;
  }

  /**
   * 对象转MAP
   */
  private HashMap<String, Object> object2Map(Object object) {
    HashMap<String, Object> hashMap = new HashMap<>();
    if (object == null) {
      return hashMap;
    }
    // Reads only fields declared on the object's own class, not inherited ones. Static fields are
    // included too, except serialVersionUID.
    Field[] fields = object.getClass().getDeclaredFields();

    try {
      for (Field field : fields) {
        field.setAccessible(true);

        String fieldName = field.getName();

        if (fieldName.equals("serialVersionUID")) {
          continue;
        }
        hashMap.put(fieldName, field.get(object));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return hashMap;
  }

  public String makeUrl(String url, Map<String, String>... params) {
    // An empty URL throws, because the code below reads the URL's last character.
    if (TextUtils.isEmpty(url)) {
      throw new IllegalAccessError("URL为空");
    }

    StringBuffer buffer = new StringBuffer();
    Uri uri = Uri.parse(url);
    Set names = uri.getQueryParameterNames();
    if (names.size() != 0) {
      buffer.append(url + "&");
    } else {
      if (url.charAt(url.length() - 1) != '?') {
        buffer.append(url + "?");
      } else {
        buffer.append(url);
      }
    }

    if (params != null) {
      for (Map<String, String> par : params) {
        if (par != null && par.size() > 0) {

          Iterator it = par.entrySet().iterator();
          while (it.hasNext()) {
            Map.Entry<String, String> entry =
              (Map.Entry<String, String>) it.next();
            // Entries with null values are left out of the query string.
            if (entry.getValue() == null) continue;

            String key = entry.getKey();
            String value = entry.getValue().toString();

            // add a separator unless the buffer already ends with one
            char last = buffer.charAt(buffer.length() - 1);
            // A separator is added only when the buffer does not already end with "?" or "&", so
            // separators never double.
            if (last != '?' && last != '&') {
              buffer.append("&");
            }

            try {
              // Values are URL-encoded as UTF-8, but keys are appended as they are.
              buffer.append(key + "=" + URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
              e.printStackTrace();
            }
          }
        }
      }
    }

    // If no parameters are added, the result keeps its trailing "?" or "&".
    return buffer.toString();
  }
}
