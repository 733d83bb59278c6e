/*
 * Iterates the nodes of a linked list of type l. It calls the list's a() before each step and b()
 * after it in a finally block. The next node and its value are read one step ahead, both in the
 * constructor and in next(). As a result, hasNext calls neither a() nor b(), and next() returns
 * the value cached earlier rather than reading it again. Traversal starts at list.a.next.
 */
package o;

import com.sdk.base.framework.a.c.l;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class NodeIterator implements Iterator {
    private l list;
    private Node nextNode;
    private Object nextValue;
    private Node lastNode;


    public NodeIterator(l list) {
        this.list = list;
        list.a();
        try {
            // The first node is taken as is, even if its value is null; null values are skipped
            // only by findNext on later steps.
            Node first = list.a.next;
            nextNode = first;
            if (first != null)
                nextValue = first.getValue();
        } finally {
            list.b();
        }
    }

    // Skips nodes whose value is null; a self-linked node means it was removed, so restart from the head
    private Node findNext(Node after) {
        for (; ; ) {
            Node n = after.next;
            if (n == after) {
                return list.a.next;
            }
            if (n == null || n.getValue() != null) {
                return n;
            }
            after = n;
        }
    }

    @Override
    public final boolean hasNext() {
        return nextNode != null;
    }

    @Override
    public final Object next() {
        list.a();
        try {
            if (nextNode == null)
                throw new NoSuchElementException();

            Object x = nextValue;
            lastNode = nextNode;

            Node p = nextNode;
            nextNode = findNext(p);
            nextValue = (nextNode == null) ? null : nextNode.getValue();

            return x;

        } finally {
            list.b();
        }
    }

    @Override
    public final void remove() {
        // remove needs a next() call with no remove since then; otherwise it throws
        // IllegalStateException.
        if (lastNode == null)
            throw new IllegalStateException();
        list.a();
        try {
            Node node = lastNode;
            lastNode = null;

            // Walks forward from list.a looking for the predecessor of the last returned node. If
            // the node is no longer linked, the loop returns without any change; otherwise the
            // node and its predecessor are passed to list.a.
            Node pred = list.a;
            for (; ; ) {
                Node q = pred.next;
                if (q == null) {
                    return;
                }
                if (q == node) {
                    list.a(q, pred);
                    return;
                } else {
                    pred = q;
                }

            }
        } finally {
            list.b();
        }
    }
}
