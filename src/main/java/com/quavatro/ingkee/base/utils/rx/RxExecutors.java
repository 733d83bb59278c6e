/*
 * An Executor enum whose two constants differ only in which RxJava scheduler supplies their
 * workers: I/O or computation. Every call creates a new Scheduler.Worker. The Runnable overloads
 * convert to Action0 and forward to the Action0 versions, and each returns a Subscription that can
 * cancel the scheduled work.
 */
package com.quavatro.ingkee.base.utils.rx;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import o.RunnableAdapter;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public enum RxExecutors implements Executor {
    Io() {
        Scheduler.Worker createWorker() {
            return Schedulers.io().createWorker();
        }
    },
    Computation() {
        Scheduler.Worker createWorker() {
            return Schedulers.computation().createWorker();
        }
    };

    abstract Scheduler.Worker createWorker();

    @Override
    public void execute(Runnable runnable) {
        submit(RunnableAdapter.toAction0(runnable));
    }

    public Subscription submit(final Action0 action0) {
        // Each task gets its own worker, which is unsubscribed in finally once the action ends,
        // even if the action throws, so the worker lives only as long as this one task.
        final Scheduler.Worker worker = createWorker();
        worker.schedule(new Action0() {
            @Override
            public void call() {
                try {
                    action0.call();
                } finally {
                    worker.unsubscribe();
                }
            }
        });
        // Returning the worker itself lets a caller cancel the task before it runs by
        // unsubscribing it.
        return worker;
    }

    public Subscription submit(Runnable runnable) {
        return submit(RunnableAdapter.toAction0(runnable));
    }

    public Subscription delay(Action0 action0, int timeout, TimeUnit unit) {
        return createWorker().schedule(action0, timeout, unit);
    }

    public Subscription delay(Runnable runnable, int timeout, TimeUnit unit) {
        return delay(RunnableAdapter.toAction0(runnable), timeout, unit);
    }

    public Subscription schedulePeriodically(Action0 action0, int initDelay, int interval, TimeUnit unit) {
        return createWorker().schedulePeriodically(action0, initDelay, interval, unit);
    }

    public Subscription schedulePeriodically(Runnable runnable, int initDelay, int interval, TimeUnit unit) {
        return schedulePeriodically(RunnableAdapter.toAction0(runnable), initDelay, interval, unit);
    }
}
