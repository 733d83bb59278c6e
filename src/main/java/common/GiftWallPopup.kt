package common

import android.content.Context

/** The counts a gift may be sent in, shown above the send button (every count); a pick calls [onNum]. */
class GiftWallPopup(context: Context, onNum: (Int) -> Unit = {}) : GiftNumPopup(context, null) {

    init {
        setNumbers(0, Int.MAX_VALUE)
        setOnNumSelected(onNum)
    }
}
