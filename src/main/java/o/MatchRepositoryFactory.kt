/*
 * Builds a fresh MatchRepository for MatchManager's lazy repository.
 */
package o

object MatchRepositoryFactory : Function0<MatchRepository> {
    override fun invoke(): MatchRepository {
        return MatchRepository()
    }
}
