// Stand-in for the carrier one-tap login SDK's (com.sdk.base, in no registry) linked blocking queue, the work
// queue of its thread pool (o/ThreadPool), walked by o/NodeIterator: an unbounded FIFO of o.Node under one lock.
// a is the head node (its next holds the first element); a() and b() take and release the lock; a(node, pred)
// unlinks a node. A taken head links to itself, so an iterator standing on it starts again from the head.
package com.sdk.base.framework.a.c;

import java.util.AbstractQueue;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import o.Node;
import o.NodeIterator;

public class l<E> extends AbstractQueue<E> implements BlockingQueue<E> {
    public Node a = new Node(null);
    private Node last = a;
    private int count;
    private final ReentrantLock lock = new ReentrantLock();
    private final Condition notEmpty = lock.newCondition();

    public final void a() {
        lock.lock();
    }

    public final void b() {
        lock.unlock();
    }

    public final void a(Node node, Node pred) {
        node.value = null;
        pred.next = node.next;
        if (last == node) {
            last = pred;
        }
        count--;
    }

    @SuppressWarnings("unchecked")
    private E dequeue() {
        Node head = a;
        Node first = head.next;
        head.next = head;
        a = first;
        Object value = first.value;
        first.value = null;
        count--;
        return (E) value;
    }

    @Override
    public boolean offer(E e) {
        if (e == null) throw new NullPointerException();
        lock.lock();
        try {
            Node node = new Node(e);
            last.next = node;
            last = node;
            count++;
            notEmpty.signal();
            return true;
        } finally {
            lock.unlock();
        }
    }

    /**
     * put here never waits and can't be interrupted. LinkedBlockingQueue's put takes its lock
     * interruptibly, though with no bound it would not wait either.
     */
    @Override
    public void put(E e) {
        offer(e);
    }

    @Override
    public boolean offer(E e, long timeout, TimeUnit unit) {
        return offer(e);
    }

    @Override
    public E poll() {
        lock.lock();
        try {
            return count == 0 ? null : dequeue();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public E take() throws InterruptedException {
        lock.lockInterruptibly();
        try {
            while (count == 0) {
                notEmpty.await();
            }
            return dequeue();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public E poll(long timeout, TimeUnit unit) throws InterruptedException {
        long nanos = unit.toNanos(timeout);
        lock.lockInterruptibly();
        try {
            while (count == 0) {
                if (nanos <= 0) return null;
                nanos = notEmpty.awaitNanos(nanos);
            }
            return dequeue();
        } finally {
            lock.unlock();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public E peek() {
        lock.lock();
        try {
            return a.next == null ? null : (E) a.next.value;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public int size() {
        lock.lock();
        try {
            return count;
        } finally {
            lock.unlock();
        }
    }

    @Override
    public int remainingCapacity() {
        return Integer.MAX_VALUE - size();
    }

    @Override
    public int drainTo(Collection<? super E> c) {
        return drainTo(c, Integer.MAX_VALUE);
    }

    /**
     * Draining into this queue itself is not refused here, unlike LinkedBlockingQueue, which
     * throws IllegalArgumentException when c is the queue.
     */
    @Override
    public int drainTo(Collection<? super E> c, int maxElements) {
        lock.lock();
        try {
            int n = 0;
            while (n < maxElements && count > 0) {
                c.add(dequeue());
                n++;
            }
            return n;
        } finally {
            lock.unlock();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public Iterator<E> iterator() {
        return new NodeIterator(this);
    }
}
