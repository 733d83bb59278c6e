/*
 * Fetches FamilyRepository.getInstance() and initializes it before handing it out.
 */
package o

object ScaleTypeFactory {
    fun create(): FamilyRepository {
        val repository = FamilyRepository.getInstance()
        repository.initialize()
        return repository
    }
}
