/*
 * Abstract repository base that passes its EntityNotifier straight to BaseRepository and adds no
 * members.
 */
package o

abstract class BaseResolvedRepository<T : UniqueRecord>(dbResolve: EntityNotifier<T>) : BaseRepository<T>(dbResolve)
