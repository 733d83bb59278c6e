/*
 * Process-wide singleton that routes messages two ways. JSON payloads given to dispatch are
 * checked with the caller's gid predicate and then offered to every MessageFilter, along with the
 * event name and the ms array. Integer-coded messages sent with post travel through a main-looper
 * Handler into deliver. There, registrations with once set are called directly on the main thread,
 * and every other registration is copied into pendingQueue for the low-priority worker thread.
 */
package o;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.wellara.conn.core.ConnLog;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONObject;

import common.CommonUtils;

/**
 * @Description 消息分发助手, 业务侧可直接注册事件监听, 获取事件回调
 */
public class MessageDispatcher {
    private static final MessageDispatcher INSTANCE = new MessageDispatcher();
    /**
     * The copy-on-write list lets dispatchToListeners iterate while listeners are added or removed
     * from other threads.
     */
    private List<MessageFilter> listeners = new CopyOnWriteArrayList<>();
    private final Map<Integer, ArrayList<Registration>> registrations = new Hashtable<Integer, ArrayList<Registration>>();
    /**
     * Filled by deliver and drained by the worker, each time under this list's own monitor.
     * queueLock is a separate monitor used only for waiting and waking.
     */
    private final LinkedList<Registration> pendingQueue = new LinkedList<Registration>();
    private final Object queueLock = new Object();
    private static Handler mainHandler;

    static {
        // Runs handleMessage on the main looper, so deliver and every once handler execute on the
        // main thread.
        mainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                MessageDispatcher.getInstance().deliver(msg.what, msg.arg1, msg.arg2, msg.obj);
            }
        };
    }

    private final Thread distributeThread = new Thread("DistributeThread") {
        @Override
        public void run() {
            while (true) {
                try {
                    synchronized (queueLock) {
                        // The loop guards against spurious wakeups; the worker sleeps until
                        // deliver adds an entry and notifies.
                        while (pendingQueue.isEmpty()) {
                            queueLock.wait();
                        }
                    }
                    Registration r = null;
                    synchronized (pendingQueue) {
                        r = pendingQueue.removeFirst();
                    }
                    // A failing handler is printed and skipped, so one bad callback does not stop
                    // the worker. An interrupt instead ends the loop and the thread for good.
                    try {
                        r.getHandler().handleMessage(r.getWhat(), r.getArg1(), r.getArg2(), r.getObj());
                        r.setObj(null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            }
        }
    };

    private MessageDispatcher() {
        // 私有空构造方法
        // Below Thread.NORM_PRIORITY, which is 5, so the worker yields to normal threads.
        distributeThread.setPriority(3);
        // Field initializers run before this body, so distributeThread already exists here. The
        // isAlive check avoids a second start, which Thread would reject.
        synchronized (distributeThread) {
            if (!distributeThread.isAlive())
                distributeThread.start();
        }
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
        listeners.add(new MessageFilter(category, event, listener));
    }

    /**
     * 取消监听
     *
     * @param listener 消息回调
     */
    public void removeListener(MessageCallback listener) {
        // Removing inside this loop is allowed because the iterator walks a snapshot. Every filter
        // holding this exact callback instance, compared by identity, is removed.
        for (MessageFilter matcher : listeners) {
            if (matcher.callback == listener) {
                listeners.remove(matcher);
            }
        }
    }

    /**
     * 分发事件消息
     */
    public final void dispatch(InkeProtocol msg, Predicate<JSONObject> verifyGid) {
        // Messages whose parsed data fails verifyGid are logged and reach no listener.
        CommonUtils.parseJson(msg.text, data -> {
            if (verifyGid.test(data)) {
                dispatchToListeners(data);
            } else {
                ConnLog.log("MsgCenter", "发现gid不一致的消息");
            }
        });
    }

    private void dispatchToListeners(JSONObject srcMsg) {
        String event = getEvent(srcMsg);
        JSONArray msArray = srcMsg.optJSONArray("ms");

        for (MessageFilter matcher : listeners) {
            matcher.dispatch(event, msArray, srcMsg);
        }
    }

    private static String getEvent(JSONObject srcMsg) {
        // A message without a b object yields an empty event name rather than null.
        JSONObject b = srcMsg.optJSONObject("b");
        if (b == null) {
            return "";
        }
        return b.optString("ev");
    }

    /**
     * post a message on UI thread
     */
    public void post(int what, int arg1, int arg2, Object obj) {
        Message msg = new Message();
        msg.what = what;
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        msg.obj = obj;
        // Returns at once; the message is handled later on the main thread through deliver.
        mainHandler.sendMessage(msg);
    }

    private void deliver(int what, int arg1, int arg2, Object obj) {
        ArrayList<Registration> regs = this.registrations.get(what);
        if (regs == null || regs.isEmpty())
            return;
        // Iterates a copy so that handlers which register or unregister during the loop cannot
        // disturb the iteration.
        ArrayList<Registration> tmp = new ArrayList<Registration>(regs);
        for (Registration r : tmp) {
            if (r.getWhat() == what) {
                // Once registrations run inline on the main thread and are not removed here. All
                // others are copied with this message's arguments, so queued deliveries do not
                // share fields.
                if (r.isOnce()) {
                    try {
                        r.getHandler().handleMessage(what, arg1, arg2, obj);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                } else {
                    Registration reg = new Registration(r.getWhat(), r.getHandler(), r.isOnce());
                    reg.arg1 = arg1;
                    reg.arg2 = arg2;
                    reg.setObj(obj);
                    synchronized (pendingQueue) {
                        // The entry is added before notify, so the woken worker finds a non-empty
                        // queue.
                        pendingQueue.add(reg);
                    }
                    try {
                        synchronized (queueLock) {
                            queueLock.notify();
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    /**
     * Returns false when the same handler instance is already registered for this code, whatever
     * its once flag. For example, register(7, h, true) followed by register(7, h, false) returns
     * false and keeps the first entry.
     */
    public boolean register(int what, MessageHandler handler, boolean once) {
        Registration reg = new Registration(what, handler, once);
        ArrayList<Registration> lists = this.registrations.get(what);
        if (lists != null) {
            for (int i = 0; i < lists.size(); i++) {
                if (reg.matches(lists.get(i)))
                    return false;
            }
            lists.add(reg);
        } else {
            lists = new ArrayList<Registration>();
            lists.add(reg);
            this.registrations.put(what, lists);
        }

        return true;
    }

    public boolean register(int what, MessageHandler handler) {
        return register(what, handler, true);
    }

    /**
     * Removes only the first entry with this handler instance; since register keeps at most one
     * per code, that is the only one.
     */
    public void unregister(int what, MessageHandler handler) {
        ArrayList<Registration> regs = this.registrations.get(what);
        if (regs != null) {
            for (int i = 0; i < regs.size(); i++) {
                Registration reg = regs.get(i);
                if (reg.getWhat() == what && reg.getHandler() == handler) {
                    regs.remove(i);
                    return;
                }
            }
        }
    }

    /**
     * Serves both as a subscription stored in the map and as a per-message copy carrying arg1,
     * arg2 and obj to the worker.
     */
    class Registration {
        private int what = 0;
        private int arg1 = 0;
        private int arg2 = 0;
        private MessageHandler handler = null;
        private boolean once = false;
        private Object obj = null;

        public Registration(int what, MessageHandler handler, boolean once) {
            this.what = what;
            this.handler = handler;
            this.once = once;
        }

        public int getWhat() {
            return this.what;
        }

        public int getArg1() {
            return this.arg1;
        }

        public int getArg2() {
            return this.arg2;
        }

        public MessageHandler getHandler() {
            return this.handler;
        }

        public boolean isOnce() {
            return this.once;
        }

        private void setObj(Object obj) {
            this.obj = obj;
        }

        private Object getObj() {
            return this.obj;
        }

        /**
         * Equality ignores once and the message fields: it needs only the same code and the same
         * handler instance.
         */
        public boolean matches(Registration reg) {
            return reg.getWhat() == this.what && reg.getHandler() == this.handler;
        }
    }
}
