/*
 * Base for share handlers that pass a ShareModel to a ShareImageProcessor and report the outcome
 * to a ShareResultListener. The constructor wires an inner callback into the processor. Completion
 * codes are mapped through ShareMessages.fromCode and delivered as onSuccess on the main thread.
 * Compression failures report error code -242 directly on whichever thread invokes the callback.
 * Subclasses supply the share target and may opt to keep the Activity itself as the context.
 */
package o;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.quavatro.ingkee.base.share.core.ShareException;
import com.quavatro.ingkee.base.share.core.ShareTarget;

public abstract class BaseShareHandler {
    /**
     * Static and shared by every instance, so cleanup on any one handler also drops pending
     * success posts queued by all other handlers.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    private final ShareImageProcessor.Callback callback = new ShareImageProcessor.Callback() {
        @Override
        public void onComplete(int i) {
            BaseShareHandler.this.onSuccess(i);
        }

        @Override
        public void onCompressFailed() {
            if (BaseShareHandler.this.getErrorListener() != null) {
                BaseShareHandler.this.getErrorListener().onError(BaseShareHandler.this.getShareTarget(), -242, new ShareException("Image compress failed"));
            }
        }
    };
    private final ShareResultListener errorListener;
    protected final ShareImageProcessor shareCore;

    public abstract ShareTarget getShareTarget();

    public boolean canCancel() {
        return false;
    }

    protected void onReset() {
    }

    protected boolean shouldUseActivity() {
        return false;
    }

    public BaseShareHandler(Activity activity, ShareResultListener listener) {
        // setContext calls the overridable shouldUseActivity from the constructor, so a subclass
        // override runs before that subclass's own fields are initialized.
        setContext(activity);
        this.errorListener = listener;
        this.shareCore = new ShareImageProcessor(this.callback);
    }

    private void setContext(Activity activity) {
        // By default the application context is stored, so the handler holds no reference to the
        // Activity.
        if (shouldUseActivity()) {
            this.context = activity;
        } else {
            this.context = activity.getApplicationContext();
        }
    }

    public void cleanup() {
        this.context = null;
        // Clears the context as well, so getContext returns null after cleanup.
        mainHandler.removeCallbacksAndMessages(null);
    }

    public void onActivityResult(Activity activity, int i, int i2, Intent intent, ShareResultListener listener) {
    }

    public void execute(ShareModel shareModel) {
        this.shareCore.prepare(shareModel);
        this.shareCore.process(shareModel);
    }

    private void onSuccess(int i) {
        notifySuccess(ShareMessages.fromCode(i));
    }

    private void notifySuccess(final String str) {
        post(new Runnable() {
            public void run() {
                // The listener is checked again when the posted runnable runs on the main thread,
                // not when it was queued.
                if (BaseShareHandler.this.getErrorListener() != null) {
                    BaseShareHandler.this.getErrorListener().onSuccess(BaseShareHandler.this.getShareTarget(), str);
                }
            }
        });
    }

    protected ShareResultListener getErrorListener() {
        return this.errorListener;
    }

    public Context getContext() {
        return this.context;
    }

    protected static void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
