/*
 * Runnable that ends the current app process by its own process id.
 */
package o

object ProcessKiller : Runnable {
    override fun run() {
        android.os.Process.killProcess(android.os.Process.myPid())
    }
}
