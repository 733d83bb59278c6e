package o

abstract class BaseResolvedRepository<T : RepositoryItem>(dbResolve: ItemResolver<T>) : CavalierRepository<T>(dbResolve)
