package common

import android.content.Context

/** The counts a gift may be sent in, shown above the send button (those up to [max]); a pick calls [onNum]. */
class GiftWallPopup(context: Context, max: Int, onNum: (Int) -> Unit = {}) : GiftNumPopup(context, null) {

    init {
        setNumbers(0, max)
        setOnNumSelected(onNum)
    }
}
