/*
 * Accepts file names containing the given text anywhere; the directory argument is ignored.
 */
package o

import java.io.File
import java.io.FilenameFilter

internal class FilenameContainsFilter(val extension: String) : FilenameFilter {
    override fun accept(file: File?, s: String): Boolean {
        return s.contains(extension)
    }
}
