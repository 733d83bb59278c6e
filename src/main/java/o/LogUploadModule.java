/*
 * Uploads the app's log files when asked to, either by a dispatched message or by the offline-push
 * check made at start-up and again at login. onAppReady registers callback with MessageDispatcher,
 * then subscribes to logReportModel.checkOfflinePush and calls uploadLogs for a reply with
 * log_flag 1. onTerminate unregisters the callback. uploadLogs gives the user id and log paths to
 * LogUploadManager on an IO thread and reports the resulting URL through logReportModel. Each
 * method advances the shared static counters stateA and stateB, and several branches and message
 * codes depend on their parity.
 */
package o;

import common.UserManager;
import android.app.Application;
import android.content.Context;

import com.galleza.lovemoons.LogReportModel;
import com.quavatro.ingkee.log.upload.manager.LogUploadManager;
import com.quavatro.ingkee.logger.IKLog;

import java.util.ArrayList;

import rx.Observable;
import rx.schedulers.Schedulers;

public class LogUploadModule extends BaseAppModule {
    /**
     * Both counters are shared by all instances and stay in 0 to 127. Each update adds a constant
     * to one counter and stores the sum mod 128 in the other.
     */
    private static int stateA = 1, stateB = 0;


    /**
     * This one key is used both by CharCipher and in the per-index mixing inside decode.
     */
    private static long decodeKey = 8621857313754581750L;

      /**
       * One model per module serves the offline-push check and also the URL report after an
       * upload.
       */
      private LogReportModel logReportModel = new LogReportModel();

    /**
     * 上传日志回调
     */
    private MessageHandler callback = (code, arg1, arg2, obj) -> {
        // Each message delivered under the registered code starts an upload; the four handler
        // arguments are not read.
        int next = stateB + 69;
        stateA = next % 128;
        boolean even = next % 2 == 0;
        uploadLogs();
        if (even) {
            // always throws NullPointerException
            int length = ((Object[]) null).length;
        }
        int after = stateA + 47;
        stateB = after % 128;
    };

    @Override
    public void onAppReady(Application application) {
        super.onAppReady(application);
          registerCallback();
          // The subscription has no error handler, and it runs each time onAppReady runs,
          // including on every login.
          logReportModel.checkOfflinePush()
            .filter(result -> {
              // The result is logged before it is checked, so a null result is logged too, as the
              // text null.
              String message = decode(new char[]{}).intern() + result;
              boolean enabled = false;
              IKLog.d(message);
              // A result passes only if it is non-null and successful, and its data is non-null
              // with log_flag equal to 1.
              if (result != null) {
                  int next = stateA + 105;
                  stateB = next % 128;
                  if (result.isSuccess()) {
                      int check = stateB + 13;
                      stateA = check % 128;
                      if (check % 2 == 0) {
                          Object data = result.getData();
                          // always throws NullPointerException
                          int length = ((Object[]) null).length;
                          if (data == null) {
                              return enabled;
                          }
                      } else if (result.getData() == null) {
                          return enabled;
                      }
                      if (result.getData().log_flag == 1) {
                          enabled = true;
                      }
                  }
              }
              return enabled;
            })
            .doOnNext(result -> {
              // uploadLogs runs once for each result that passed the filter.
              int next = stateA + 103;
              stateB = next % 128;
              boolean odd = next % 2 != 0;
              uploadLogs();
              if (odd) {
                  // always throws NullPointerException
                  int length = ((Object[]) null).length;
              }
            })
            .subscribe();
        int after = stateB + 113;
        stateA = after % 128;
         }
    // a user who signs in after the start answers the server's request for logs too
    @Override
    public void onLogin() {
        super.onLogin();
        // This repeats the whole start-up path, including registerCallback and a new offline-push
        // subscription.
        onAppReady(AppContext.getApplication());
    }

    @Override
    public void onTerminate() {
        // Both branches call super.onTerminate before they drop the dispatcher registration.
        int next = stateA + 31;
        stateB = next % 128;
        if (next % 2 == 0) {
            super.onTerminate();
            unregisterCallback();
        } else {
            super.onTerminate();
            unregisterCallback();
            // always throws NullPointerException
            ((LogUploadModule) null).superHashCode();
        }
    }

    /**
     * 注册回调
     */
    private void registerCallback() {
        // The message code is chosen by parity. If stateA still holds its initial 1, next is 86,
        // which is even, so 2104 is used and stateB becomes 86.
        int next = stateA + 85;
        stateB = next % 128;
        if (next % 2 == 0) {
            MessageDispatcher.getInstance().register(2104, callback);
        } else {
            MessageDispatcher.getInstance().register(18554, callback);
        }
    }
    /**
     * 反注册回调
     */
    private void unregisterCallback() {
        // With stateB at 86, next is 191, which is odd, so 2104 is unregistered. The other branch
        // uses 3056.
        int next = stateB + 105;
        stateA = next % 128;
        MessageDispatcher dispatcher;
        int code;
        if (next % 2 != 0) {
            dispatcher = MessageDispatcher.getInstance();
            code = 2104;
        } else {
            dispatcher = MessageDispatcher.getInstance();
            code = 3056;
        }
        dispatcher.unregister(code, callback);
        int after = stateB + 43;
        stateA = after % 128;
    }
    /**
     * 上传日志
     */
    private void uploadLogs() {
            IKLog.d(decode(new char[]{}).intern() );
        // subscribeOn(Schedulers.io()) moves this body to an RxJava IO thread, so uploadLogs
        // returns without waiting for the upload.
        Observable.create(subscriber -> {
                IKLog.d(decode(new char[]{}).intern() );
            LogUploadManager manager = LogUploadManager.getInstance();
            Context context = AppContext.getContext();
            // Concatenating with "" turns the user id into a String, whatever its declared type.
            String userId = "" + UserManager.getInstance().getUserId();
            ArrayList<String> paths = LogFiles.getPaths();
            // The upload URL is passed to logReportModel.uploadLogURL, and the success flag of
            // that reply is logged.
            LogUploadManager.UploadUrlCallback uploadCallback = url -> {
                    IKLog.d(decode(new char[]{}).intern()  + url);
                  logReportModel.uploadLogURL(url).subscribe(result -> {
                      IKLog.d(decode(new char[]{}).intern() + result.isSuccess());
                      int resultNext = stateA + 33;
                      stateB = resultNext % 128;
                  });
                int uploadNext = stateB + 83;
                stateA = uploadNext % 128;
            };
            manager.uploadLog(context,
                    decode(new char[]{}).intern(), userId, paths, uploadCallback);
            int subscribeNext = stateA + 97;
            stateB = subscribeNext % 128;
            if (subscribeNext % 2 == 0) {
                return;
            }
            // always throws NullPointerException
            ((LogUploadModule) null).superHashCode();
        }).subscribeOn(Schedulers.io()).subscribe();
        int next = stateB + 81;
        stateA = next % 128;
    }
            private static String decode(char[] decodeBuffer) {
                    int next = stateB + 119;
                    stateA = next % 128;
                    // CharCipher produces a char array from the key and the buffer. Its first four
                    // chars act as a repeating key and are left out of the returned string.
                    char[] url = CharCipher.apply(decodeKey, decodeBuffer);
                    int after = stateB + 109;
                    stateA = after % 128;
                    // Each char from index 4 on is XORed with url[index % 4] and then with (index
                    // - 4) * decodeKey. At index 4 only url[0] and a zero offset apply; at index 5
                    // it is url[1] and one times the key.
                    for (int index = 4; index < url.length; index++) {
                                long mixed = url[index] ^ url[index % 4];
                                long offset = index - 4;
                                // The long product is cut to its low 16 bits by the int cast
                                // followed by the char cast.
                                url[index] = (char) (int) (mixed ^ offset * decodeKey);
                            }
                    return new String(url, 4, url.length - 4);
                }

    private int superHashCode() {
        return super.hashCode();
    }
    }
