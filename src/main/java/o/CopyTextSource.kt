package o

import android.widget.TextView

/** What ClipboardCopyListener copies: the text its view shows. */
class CopyTextSource(private val view: TextView) {
    companion object {
        fun currentText(provider: CopyTextSource): TextView = provider.view
    }
}
