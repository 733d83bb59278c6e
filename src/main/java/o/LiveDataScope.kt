package o

interface LiveDataScope<T> {
    /**
     * Emits [value].
     */
    suspend fun emit(value: T)
}
