package o

import android.widget.TextView

/** What ClipboardCopyListener copies: the text its view shows. */
class ImageAnalysisConfigProvider(private val view: TextView) {
    companion object {
        fun currentText(provider: ImageAnalysisConfigProvider): TextView = provider.view
    }
}
