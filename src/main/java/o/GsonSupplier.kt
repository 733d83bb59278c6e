/*
 * Returns a new Gson with default settings on every invocation.
 */
package o

import com.google.gson.Gson

object GsonSupplier : () -> Gson {
    override fun invoke(): Gson = Gson()
}
