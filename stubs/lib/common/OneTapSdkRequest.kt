// Stand-in for the carrier one-tap login SDK's request base and settings (com.sdk.base, in no registry) under the
// names the tree's copies use (common/SdkDefaults, common/AppKeyStore): the request base with its product codes, its
// callback and options, its text check, its log switch and its
// preferences. The SDK never signs in here: nothing sends a request.
package common

import android.content.Context

interface SdkCallback<T>

class SdkRequestOptions

open class SdkRequest<T>(
    @JvmField protected val context: Context?,
    @JvmField protected val callback: SdkCallback<T>?,
    @JvmField protected val options: SdkRequestOptions?
) {
    /** The product codes the request reports itself by. */
    @JvmField
    protected var produce: String? = null

    @JvmField
    protected var statisticalProduce: String? = null
}

object TextChecks {
    @JvmStatic
    fun isNotEmpty(text: String?): Boolean? = !text.isNullOrEmpty()
}

/** The SDK's log switch. */
object ViewPager {
    @JvmField
    var enabled = false
}

/** The SDK's own preferences. */
object PrefsUtils {
    @JvmStatic
    fun putString(context: Context, key: String, value: String?) {
        context.getSharedPreferences("sdk_prefs", Context.MODE_PRIVATE).edit().putString(key, value).apply()
    }
}
