/*
 * Holds one shared Path, created once and handed to every caller.
 */
package o

import android.graphics.Path

class PathStore {

    companion object {
        @JvmStatic
        val path: Path = Path()
    }
}
