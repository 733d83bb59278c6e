/*
 * Keeps one tracking session id in preferences and replaces it when the app returns to the front a
 * minute or more after an activity last stopped. init stores a first id if none exists and, when a
 * context is there, hooks the application's activity lifecycle, tracking started activities by
 * class name and identity hash. Ids come from the SessionIdGenerator given to setSessionGenerator,
 * which must be set before an id is needed.
 */
package o;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 会话管理类
 * <pre>
 * app 切回前台且距上次退到后台超过 1 分钟时，生成新的 Session。
 * </pre>
 */
public class TrackSessionManager {

  /**
   * 动态生成会话Id
   */
  public interface SessionIdGenerator {
    /**
     * 生成一个会话 id
     *
     * @return 生成的会话id
     */
    String generate();
  }

  private static final long INACTIVE_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(1);
  private static final Prefs.StringPref sessionIdPref = Prefs.stringPref(
      "inke.track.session.manager.SESSION_ID", "");
  private static final Prefs.LongPref lastHideTimePref = Prefs.longPref(
      "inke.track.session.manager.LAST_HIDE_TIMESTAMP", 0L);
  private static final AtomicBoolean initialized = new AtomicBoolean(false);
  private static final List<String> activeActivities = new ArrayList<String>();

  private static volatile SessionIdGenerator sessionGenerator = null;

  /**
   * 初始化SessionManager机制
   */
  public static void init() {
    // compareAndSet lets only the first call register the callbacks, so the getters can call init
    // every time.
    if (initialized.compareAndSet(false, true)) {
      if (TextUtils.isEmpty(sessionIdPref.get())) {
        sessionIdPref.set(generateSessionId());
      }
      Context context = AppContext.get();
      if (context != null) {
        ((Application) context).registerActivityLifecycleCallbacks(
            new ActivityLifecycleAdapter() {
              // activity 开始
              @Override
              public void onActivityStarted(Activity activity) {
                super.onActivityStarted(activity);
                TrackSessionManager.onActivityStarted(activity);
              }

              @Override
              public void onActivityStopped(Activity activity) {
                super.onActivityStopped(activity);
                // activity 停止
                TrackSessionManager.onActivityStopped(activity);
              }
            });
      }
    }
  }

  static void onActivityStopped(Object activity) {
    activeActivities.remove(activityKey(activity));
    long now = System.currentTimeMillis();
    // Every stop records the time, even while other activities stay started, so the gap runs from
    // the latest stop.
    lastHideTimePref.set(now);
  }

  static void onActivityStarted(Object activity) {
    // Read before adding, so only a start into an empty list, the app coming to the front, may
    // renew the session.
    boolean activateCurrent = activeActivities.isEmpty();
    String stateKey = activityKey(activity);
    activeActivities.add(stateKey);

    if (!activateCurrent) {
      return;
    }

    long now = System.currentTimeMillis();
    long gap = now - lastHideTimePref.get();
    // With the one-minute timeout, a gap of 60,000 ms makes a new id and 59,999 ms keeps the old
    // one.
    if (gap >= INACTIVE_TIMEOUT_MS) {
      sessionIdPref.set(generateSessionId());
      return;
    }
  }

  /**
   * The identity hash keeps two instances of one activity class apart, so each is added and
   * removed on its own.
   */
  private static String activityKey(Object activity) {
    // 将一个Activity 转换为 String 唯一码
    return activity.getClass().getCanonicalName() + "@" + System.identityHashCode(activity);
  }

  public static boolean isSessionActive() {
    init();
    return !activeActivities.isEmpty();
  }

  public static String getSessionId() {
    init();
    String sessionId = sessionIdPref.get();
    return sessionId;
  }

  private static String generateSessionId() {
    if (sessionGenerator == null) {
      throw new IllegalStateException("没有sessionGenerator");
    }

    return sessionGenerator.generate();
  }

  public static void setSessionGenerator(SessionIdGenerator generator) {
    sessionGenerator = generator;
  }
}
