/*
 * MediaEntry subclass whose getPath returns the inherited filePath field.
 */
package o

import media.MediaEntry

class PhotoEntry(id: String, path: String, dateAdd: String, albumId: String, albumName: String)
    : MediaEntry(id, path, dateAdd, albumId, albumName) {

    override fun getPath(): String {
        return filePath
    }
}
