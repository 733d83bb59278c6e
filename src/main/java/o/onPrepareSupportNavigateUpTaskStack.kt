package o

interface onPrepareSupportNavigateUpTaskStack<T> {
    /**
     * Emits [value].
     */
    suspend fun emit(value: T)
}
