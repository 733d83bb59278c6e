package o

import android.content.Context
import android.net.Uri

/**
 * A route of the route registry ([UriRouter]): the key a link names it by, whether the route's checks
 * (the registry's providers) run before it, and what opening it does; [handle] posts whether it opened.
 */
abstract class UriHandler {

    private val names = ArrayList<String>()

    abstract fun getKey(): String

    abstract fun isEnabled(): Boolean

    abstract fun handle(context: Context, uri: Uri, extra: Any?, result: ResultLiveData<Boolean>)

    /** Adds the keys of the providers this route needs. */
    fun addNames(vararg names: String) {
        this.names.addAll(names)
    }

    /** The keys of the providers that check this route before it opens. */
    fun providerKeys(): Array<String> = names.toTypedArray()
}
