/*
 * Holds a callback object built once in the constructor and handed out through getCallback. The
 * callback is a non-static inner class, so its calls write straight into the enclosing instance:
 * initialize stores the given path in lastString, and setValue stores a float into one of eight
 * msgCounts slots chosen by faceNum.
 */
package sensetime;

import android.content.Context;

import common.SenseTimeService;

public class SenseTimeImpl {
    private SenseTimeService callback;
    private Context context;

    public SenseTimeImpl(Context context) {
        this.context = context;
        this.callback = new SenseTimeCallback();
    }

    /**
     * Delegates with a null context, so the callback still exists but context stays null.
     */
    public SenseTimeImpl() {
        this(null);
        ready = false;
    }

    public SenseTimeService getCallback() {
        return callback;
    }

    /**
     * Being an inner class, each instance is tied to the SenseTimeImpl that created it and shares
     * its fields.
     */
    class SenseTimeCallback extends SenseTimeService.Stub {
        private SenseTimeCallback() {
        }

        @Override
        public int initialize(String path) {
            lastString = path;
            // Returns -1 for every path, after recording it.
            return -1;
        }

        @Override
        public void setValue(int faceNum, float totalTimeCost) {
            // Only indexes 0 to 7 are kept: faceNum 3 writes slot 3, while -1 or 8 returns
            // silently with nothing stored.
            if (faceNum < 0 || faceNum >= msgCounts.length) {
                return;
            }
            msgCounts[faceNum] = totalTimeCost;
        }

        @Override
        public void setMode(int processId) {

        }
    }

    private boolean ready = false;
    private boolean paused = false;
    private boolean enabled = false;
    private boolean visible = false;
    private boolean locked = false;
    private int index = 0;
    private Object lock = new Object();
    private boolean checked = false;
    private boolean suspended = false;
    private boolean done = false;
    private boolean created = false;
    private boolean active = true;
    private boolean ended = false;

    /**
     * One slot per accepted faceNum; a repeated faceNum overwrites the earlier value.
     */
    private float msgCounts[] = new float[8];
    private String lastString;

    private float startValue = 0.5f;
    private float remainingValue = 0.5f;

    private boolean audioFlag = false;
    private boolean packageFlag = true;
    private boolean qualified = false;
    private boolean first = false;
    private boolean packageBean = false;

    private boolean numFlag = false;
    private final Object dialogLock = new Object();
}
