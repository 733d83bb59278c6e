/*
 * Builds the MatchController behind MatchManager's lazy controller, bound to MatchManager.
 */
package o

object MatchControllerFactory : Function0<MatchController> {
    override fun invoke(): MatchController {
        return MatchController(MatchManager)
    }
}
