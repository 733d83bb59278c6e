package o;

/**
 * Synchronized linked queue implementation
 */
final class LinkedQueue
{
	/**
	 * Head -> .... -> Tail
	 */
	private LinkedNode head, tail;

	/**
	 * Enqueue the node, ensuring the queue's head and tails point to the correct items
	 * @param next	the node to be enqueued
	 */
	void enqueue (final LinkedNode next)
	{
		synchronized (this)
		{
			//	Guard against illegal arguments
			if (next == null)
			{
				throw new NullPointerException ("null cannot be enqueued");
			}

			if (tail != null)
			{
				tail.next = next;
				tail = next;
			}
			else if (head != null)
			{
				throw new IllegalStateException ("Head present, but no tail");
			}
			else
			{
				tail = head = next;
			}

			notifyAll();
		}
	}

	/**
	 * Remove and return the first node in the queue, if any.
	 *
	 * @return the dequeued LinkedNode, or null
	 */
	LinkedNode dequeue()
	{
		synchronized (this)
		{
			final LinkedNode next = head;

			if (head != null)
			{
				head = head.next;
				if (head == null)
				{
					tail = null;
				}
			}

			return next;
		}
	}

	/**
	 * Remove a node from the queue, waiting for "wait" milliseconds for one
	 * to be available.
	 *
	 * @param wait the time to wait for a linked node
	 * @return the linked node or null
	 * @throws InterruptedException if the wait was interrupted
	 */
	LinkedNode take (final int wait) throws InterruptedException
	{
		synchronized (this)
		{
			if (head == null)
			{
				wait (wait);
			}
			final LinkedNode linkedNode = dequeue();

			return linkedNode;
		}
	}
}
