/*
 * Supplies a new MatchTracker each time it is invoked.
 */
package o

object DeviceSurfaceManagerProvider : Function0<MatchTracker> {
    override fun invoke(): MatchTracker {
        return MatchTracker()
    }
}
