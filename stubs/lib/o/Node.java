// Stand-in for a node of the carrier one-tap login SDK's (com.sdk.base, in no registry) linked blocking queue
// (com.sdk.base.framework.a.c.l), which o/NodeIterator walks: a value and the next node.
package o;

public class Node {
    public Object value;
    public Node next;

    public Node(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }
}
