package o

class DefaultErrorMapper<T> : ErrorMapper<T> {

    override fun mapValue(value: T): Int = -1

    override fun mapException(e: Exception): Int = -1

}
