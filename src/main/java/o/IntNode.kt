/*
 * An int in a singly linked chain; next is null at its end.
 */
package o

class IntNode(val value: Int, var next: IntNode?)
