package o;

/** An entry of LinkedQueue: it links to the entry queued after it. */
class LinkedNode {
    LinkedNode next;
}
