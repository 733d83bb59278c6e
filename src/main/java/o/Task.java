package o;

/**
 *  define task interface.
 */

public interface Task extends Runnable {
}
