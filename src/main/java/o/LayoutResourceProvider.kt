package o

object LayoutResourceProvider : Function0<MatchController> {
    override fun invoke(): MatchController {
        return MatchController(MatchManager)
    }
}
