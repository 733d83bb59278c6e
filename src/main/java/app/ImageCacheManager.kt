/*
 * Removes stale image files and their media index rows when the app attaches, scans media folders
 * when the app starts, and holds a cache of image records for each user. At attach, an Rx chain on
 * the IO scheduler turns a storage directory path into its matching files. It deletes each file
 * and then deletes that file's MediaStore row. Startup work runs only in the main process, on a
 * coroutine, and logs how many items the scan found. The cache is built on first use, and each of
 * its operations does nothing, or returns null, when no user is logged in.
 */
package app

import o.BaseAppModule

import o.AppContextHolder
import common.LogUtils
import common.MediaScanner
import common.StorageDirs
import common.ProcessInfo
import common.UserManager
import o.AppDataProvider
import o.CharCipher
import o.KeyStream
import o.UserImageCacheRepository
import android.content.Context
import android.graphics.PixelFormat
import android.os.SystemClock
import android.provider.MediaStore
import android.text.TextUtils
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.galleza.lovemoons.repository.entity.UserImageCacheEntity
import com.quavatro.ingkee.logger.IKLog
import com.quavatro.ingkee.network.http.DefaultSubscriber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import rx.Observable
import rx.functions.Action1
import rx.functions.Func1
import rx.schedulers.Schedulers
import java.io.File
import java.io.FileFilter
import kotlin.math.sign

object ImageCacheManager : BaseAppModule() {
    /**
     * Used twice by decode: CharCipher.prepare receives it, and it is multiplied into the XOR term
     * for each char.
     */
    private var key: Long = 6697708923790092064L

    /**
     * Lazy, so the DAO is fetched from AppDataProvider only on the first access to cache, such as
     * the first refresh().
     */
    val cache: ImageCache by lazy {
        ImageCache(AppDataProvider.instance.imageCacheDao())
    }

    /**
     * Removes the MediaStore entry that belongs to the given file path.
     */
    private fun deleteFromMediaStore(context: Context, path: String) {
        // Selection arguments are passed as null, so the whole WHERE condition, with the path in
        // it, lives in this one string.
        val selection = decode(charArrayOf()).intern() + path +
                decode(charArrayOf()).intern() +
                decode(charArrayOf()).intern()
        try {
            context.contentResolver.delete(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                selection,
                null
            )
        } catch (e: Exception) {
            // A failed delete is only logged, so one bad row does not end the file stream that
            // calls this.
            IKLog.d(decode(charArrayOf()).intern() + e.message)
        }
    }

    override fun onAppAttach(context: Context) {
        super.onAppAttach(context)
        // Order matters: observeOn moves the later steps onto IO, and concatMap keeps files in
        // listing order. The FileDeleter filter passes only files that were really deleted, so
        // MediaStore rows are removed only for those.
        Observable.just(StorageDirs.getNewImageDir())
            .observeOn(Schedulers.io())
            .map(PathToFile)
            .filter(DirectoryChecker)
            .concatMap(ListFiles)
            .filter(FileDeleter)
            .doOnNext(MediaIndexer(context))
            .subscribe(DefaultSubscriber(decode(charArrayOf()).intern()))
    }

    override fun onAppStartUp() {
        super.onAppStartUp()
        // Other processes return here, so the folder scan runs once, in the main process.
        if (!ProcessInfo.isMainProcess()) return
        GlobalScope.launch(Dispatchers.IO) {
            val list = MediaScanner.scanFolders(AppContextHolder.getContext())
            IKLog.d(
                LogUtils.format(
                    decodeWide(
                        406007346 - TextUtils.getTrimmedLength(""),
                        charArrayOf(),
                        (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar(),
                        charArrayOf(),
                        charArrayOf()
                    ).intern() + list.size
                )
            )
        }
    }

    fun refresh() {
        cache.refresh()
    }

    private object SuffixFilter : FileFilter {
        private var offset: Int = 88

        /**
         * The suffix is decoded again on every accept call, once per file listed.
         */
        override fun accept(pathname: File): Boolean = pathname.name.endsWith(
            decodeSuffix(
                SystemClock.elapsedRealtimeNanos().sign + 1,
                charArrayOf(),
                ExpandableListView.getPackedPositionForChild(0, 0).sign + 5,
                !PixelFormat.formatHasAlpha(0),
                ExpandableListView.getPackedPositionForChild(0, 0).sign + 181
            ).intern()
        )

        // Decodes an obfuscated string constant: shift each char, rotate, then optionally reverse.
        private fun decodeSuffix(shift: Int, original: CharArray, length: Int, reverse: Boolean, baseAscii: Int): String {
            // The source array must hold at least length chars. Each char is moved by baseAscii
            // minus the offset field, so the two cancel when they are equal.
            var chars = CharArray(length)
            for (i in 0 until length) {
                chars[i] = (original[i].toInt() + baseAscii).toChar()
                chars[i] = (chars[i].toInt() - offset).toChar()
            }
            // Rotates left by shift, which must not exceed length. For "abcd" with shift 1,
            // moveLen is 3, 'a' goes to the end and the result is "bcda".
            if (shift > 0) {
                val shiftLen = shift
                val temp = CharArray(length)
                System.arraycopy(chars, 0, temp, 0, length)

                val moveLen = length - shiftLen
                System.arraycopy(temp, 0, chars, moveLen, shiftLen)
                System.arraycopy(temp, shiftLen, chars, 0, moveLen)
            }
            // Reversing follows the rotation, so "bcda" becomes "adcb".
            if (reverse) {
                val temp = CharArray(length)
                for (i in 0 until length) {
                    temp[i] = chars[length - i - 1]
                }
                chars = temp
            }
            return String(chars)
        }
    }

    private object PathToFile : Func1<String, File> {
        override fun call(string: String): File = toFile(string)
        fun toFile(path: String): File {
            return File(path)
        }
    }

    private object DirectoryChecker : Func1<File, Boolean> {
        override fun call(file: File): Boolean {
            return file.exists() && file.isDirectory
        }
    }

    private object ListFiles : Func1<File, Observable<out File>> {
        override fun call(file: File): Observable<out File> {
            val files = file.listFiles()
            // A missing, unreadable or empty directory gives an empty Observable, so nothing
            // further happens for it.
            return if (!files.isNullOrEmpty()) Observable.from(file.listFiles(SuffixFilter)) else Observable.empty()
        }
    }

    private object FileDeleter : Func1<File, Boolean> {
        override fun call(file: File): Boolean {
            // Files that are already gone or cannot be deleted return false and are dropped from
            // the stream.
            return file.exists() && file.delete()
        }
    }

    /**
     * All three fields are XORed into every char in decodeWide. Nothing shown writes to them, so
     * with qual and num at 0, only mask changes the output.
     */
    private object WideState {
        @JvmField var qual: Int = 0
        @JvmField var num: Long = 0
        @JvmField var mask: Char = '\uc36a'
    }

    private class MediaIndexer(private val context: Context) : Action1<File> {
        override fun call(file: File) {
            index(file)
        }

        private fun index(file: File) {
            // Despite the class name, this removes the file's MediaStore entry instead of adding
            // one.
            ImageCacheManager.deleteFromMediaStore(context, file.absolutePath)
        }
    }

    // Decodes an obfuscated string constant; the first four chars act as the key.
    private fun decode(original: CharArray): String {
        val chars = CharCipher.prepare(key, original)
        // The loop starts at 4, so the four key chars are never changed while in use. At i=4 the
        // term (i-4)*key is 0, and at i=5 the char is XORed with chars[1] and with key.
        for (i in 4 until chars.size) {
            chars[i] = (chars[i].code.toLong() xor chars[i % 4].code.toLong() xor ((i - 4) * key)).toInt().toChar()
        }
        return String(chars, 4, chars.size - 4)
    }

    // Decodes an obfuscated string constant with a key stream advanced per char.
    private fun decodeWide(offset: Int, encoded: CharArray, mask: Char, state: CharArray, seed: CharArray): String {
        // Both arrays are cloned, so the caller's arrays stay unchanged and each call starts from
        // the same state.
        val copyValueOf = seed.clone()
        val copyValueOf2 = state.clone()

        copyValueOf[0] = (mask.code xor copyValueOf[0].code).toChar()
        copyValueOf2[2] = copyValueOf2[2] + offset

        val output = CharArray(encoded.size)

        for (c in encoded.indices) {
            // advance runs before each output char, and the key char is then read from slot
            // (c+3)%4: c=0 reads slot 3, c=1 reads slot 0.
            KeyStream.advance(copyValueOf, copyValueOf2, c)
            output[c] = (encoded[c].code.toLong() xor copyValueOf[(c + 3) % 4].code.toLong() xor WideState.num
                    xor WideState.qual.toLong() xor WideState.mask.code.toLong()).toInt().toChar()
        }
        return String(output)
    }

    class ImageCache(private val dao: UserImageCacheRepository) {
        fun getCached(url: String): UserImageCacheEntity? {
            // Rows are found by the current uid together with url, and a logged-out user gets
            // null, just as on a miss.
            if (UserManager.getInstance().isLoggedIn()) {
                return dao.find(UserManager.getInstance().getUid(), url)
            }
            return null
        }

        fun save(path: String, width: Int, height: Int, url: String) {
            if (!UserManager.getInstance().isLoggedIn()) return
            val cacheDao = dao
            // The record takes the uid of whoever is logged in at save time, which keeps users'
            // entries apart.
            val create = UserImageCacheEntity().also {
                it.uid = UserManager.getInstance().getUid()
                it.path = path
                it.width = width
                it.height = height
                it.url = url
            }
            cacheDao.save(create)
        }

        fun refresh() {
            // When logged out, this returns before any DAO query is made.
            if (!UserManager.getInstance().isLoggedIn()) return
            dao.findAll(UserManager.getInstance().getUid())
        }
    }
}
