package o

object LayoutInflaterProvider : Function0<MatchRepository> {
    override fun invoke(): MatchRepository {
        return MatchRepository()
    }
}
