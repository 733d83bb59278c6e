package common

import java.io.File
import java.io.FileInputStream
import java.util.zip.ZipInputStream

/** File helpers of the resource downloads (common/GiftResourceManager): log lines, deleting, unpacking a zip. */
object ResourceUtils {

    @JvmStatic
    fun formatLog(message: Any?): String = LogFormatter.format(message)

    /** Deletes [file], a directory with all it holds; true when it is gone. */
    @JvmStatic
    fun deleteFile(file: File): Boolean = file.deleteRecursively()

    /** Unpacks the zip at [zipPath] into the directory [toPath]; false when it can't be read or an entry lies outside [toPath]. */
    @JvmStatic
    fun unzip(zipPath: String, toPath: String): Boolean {
        val root = File(toPath).canonicalFile
        return try {
            ZipInputStream(FileInputStream(zipPath)).use { zip ->
                var entry = zip.nextEntry
                while (entry != null) {
                    val out = File(root, entry.name).canonicalFile
                    if (out != root && !out.path.startsWith(root.path + File.separator)) {
                        throw java.io.IOException("Entry outside target directory: ${entry.name}")
                    }
                    if (entry.isDirectory) {
                        out.mkdirs()
                    } else {
                        out.parentFile?.mkdirs()
                        out.outputStream().use { zip.copyTo(it) }
                    }
                    entry = zip.nextEntry
                }
            }
            true
        } catch (e: java.io.IOException) {
            false
        }
    }
}

/** Where a downloaded resource package's files are: a package unpacked with one top folder is that folder. */
object ResourceFileResolver {

    @JvmStatic
    fun resolve(dir: File): File {
        val children = dir.listFiles().orEmpty()
        val folders = children.filter { it.isDirectory }
        return if (folders.size == 1) folders[0] else dir
    }
}
