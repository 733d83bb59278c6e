package common

/** Hears the data it was waiting for (discover/UserProfileCallback: a listed user's profile). */
interface DataCallback<T> {
    fun onData(data: T?)
}
