package o

import com.galleza.lovemoons.bean.GiftBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads a gift's resource file from the gift resource manager (GiftLoadLambda); GiftLoadContinuation resumes it. */
internal class GiftLoader {

    @Suppress("UNCHECKED_CAST")
    suspend fun load(gift: GiftBean?): Any? =
        gift?.let { withContext(Dispatchers.IO, GiftLoadLambda(it, null) as suspend CoroutineScope.() -> Any?) }
}
