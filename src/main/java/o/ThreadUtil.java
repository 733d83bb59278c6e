/*
 * Runs tasks on one cached thread pool, created on first use and shared through INSTANCE. Each
 * execute call gets the pool from the synchronized getter; if creating it failed, the task starts
 * on a new thread from the same factory. Every thread is named with a fixed prefix plus the
 * current time in milliseconds.
 */
package o;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * desc     : 线程管理类2
 */

public final class ThreadUtil{
    public static final ThreadUtil INSTANCE = new ThreadUtil();

    private NamedThreadFactory threadFactory;
    private ExecutorService executor;

    private  ThreadUtil(){
        threadFactory = new NamedThreadFactory();
    }

    /**
     * 获取线程服务
     */
    private synchronized ExecutorService getExecutor(){
        // Synchronization stops concurrent first calls from creating two pools.
        if(executor == null) {
            try {
                executor = Executors.newCachedThreadPool(threadFactory);
            } catch (Exception e) {
                Log.e("ThreadUtil2", "create thread service error:" + e.getMessage());
                e.printStackTrace();
            }
        }
        // Stays null if creation threw, so the next call tries again.
        return executor;
    }

    /**
     * 执行任务
     */
    public void execute(Runnable runnable){
        ExecutorService executor = getExecutor();
        if(executor != null) {
            executor.execute(runnable);
        }else{
            threadFactory.newThread(runnable).start();
        }
    }


    static final class NamedThreadFactory implements ThreadFactory {

        private NamedThreadFactory() {}

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable);
            thread.setName("ThreadUtil2-" + System.currentTimeMillis());
            return thread;
        }
    }
}
