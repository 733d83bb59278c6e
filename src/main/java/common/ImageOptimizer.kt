/*
 * Compresses JPEG and PNG files with native libraries and accepts the result only when it is
 * non-empty and strictly smaller than the source. Paths pass through optimizeFiles, which rejects
 * blank ones, to optimizeFile, which turns any failure from optimizeImage into a logged false.
 * optimizeImage detects the format by decoding only the bitmap bounds and hands the file to
 * LibJpegTurbo or LibPngQuant. It throws ImagePipelineException for a missing, unsupported, empty
 * or not-smaller result.
 */
package common

import android.graphics.BitmapFactory
import com.galleza.imagepipeline.ImagePipelineException
import com.galleza.jpegturbo.LibJpegTurbo
import com.galleza.pngquant.LibPngQuant
import com.quavatro.ingkee.logger.IKLog
import java.io.File

object ImageOptimizer {
    /**
     * Optimizes [source] into a ".temp" sibling and moves it back over [source].
     * Returns the temp path when the optimized file could not be moved back.
     */
    @JvmStatic
    fun optimizeInPlace(source: String): String {
        val target = "$source.temp"
        if (optimizeFiles(source, target)) {
            val sourceFile = File(source)
            // If delete fails, the rename is not attempted and both files remain. If delete
            // succeeds but the rename fails, the source is gone and the optimized data exists only
            // at the temp path, which is then returned.
            if (!sourceFile.delete() || !File(target).renameTo(sourceFile)) {
                return target
            }
        }
        // Reached both after a successful move and when optimization failed.
        return source
    }

    @JvmStatic
    fun optimizeFiles(source: String, target: String): Boolean {
        if (source.isNullOrBlank() || target.isNullOrBlank()) {
            return false
        }
        return optimizeFile(File(source), File(target))
    }

    @JvmStatic
    fun optimizeFile(source: File, target: File): Boolean {
        var result = false

        // The handler only logs, so result stays false unless optimizeImage returns normally.
        tryRun({ IKLog.e(it.message) }) {
            result = optimizeImage(source, target)
        }
        IKLog.d("${source.name} result=$result")
        return result
    }

    private fun optimizeImage(source: File, target: File): Boolean {
        if (!source.exists() || source.length() <= 0L) {
            throw ImagePipelineException("Source file ${source.name} is EMPTY.")
        }

        val type = mimeType(source)
        val isJpeg = "image/jpeg".equals(type, true) || "image/jpg".equals(type, true)
        // PNG is checked only when the type is not JPEG, so at most one of the two flags is true.
        val isPng = !isJpeg && "image/png".equals(type, true)
        if (!isJpeg && !isPng) {
            throw ImagePipelineException("Source file ${source.name} is either JPEG nor PNG.")
        }

        IKLog.d("${source.name} start...$isJpeg, $isPng")

        // Failures in the block reach this handler, which rethrows them as ImagePipelineException,
        // keeping the message or falling back to a generic one.
        tryRun({
            throw ImagePipelineException(it.message
                ?: "UNKNOWN exception while optimize source file ${source.name}.")
        }) {
            if (isJpeg) {
                LibJpegTurbo.compressFile(source, target)
            } else if (isPng) {
                LibPngQuant.optimizePng(source, target)
            }
            if (!target.exists() || target.length() <= 0L) {
                throw ImagePipelineException("Target file ${target.name} is EMPTY.")
            }
            IKLog.d("${source.length()}, optimized=${target.length()}")
            // Equal size counts as failure: a 200000-byte source with a 200000-byte target throws,
            // while a 150000-byte target passes.
            if (target.length() >= source.length()) {
                throw ImagePipelineException("CANNOT optimize source file  ${source.name}.")
            }
        }
        IKLog.d("${source.name} finish.")
        return true
    }

    private fun mimeType(source: File): String {
        val options = BitmapFactory.Options().apply {
            // Reads only the header, so no pixel memory is allocated.
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(source.absolutePath, options)
        IKLog.d("${source.name} mime type:${options.outMimeType}.")
        // Unreadable files yield a null type, mapped to an empty string that optimizeImage rejects
        // as unsupported.
        return options.outMimeType ?: ""
    }

}
