/*
 * Holds an album's id, name, mutable count and image list; equality and hashing depend on the id
 * alone. toString joins the four fields with separator text that the companion's decodeChars
 * rebuilds from character pairs, passing each pair with four fixed key characters to
 * NestedScrollView.getNum.
 */
package o

import media.MediaEntry as MediaItem

public class Album(
        id: String,
        name: String,
        count: Int,
        images: List<MediaItem>
) {
    private val id: String = id

    @get:JvmName(name = "getName")
    public val name: String = name

    @get:JvmName(name = "getCount")
    public var count: Int = count

    @get:JvmName(name = "getImages")
    public val images: List<MediaItem> = images

    /**
     * Hashes only the id, matching equals, so changing count leaves an album's place in a hash set
     * intact.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * Two albums with the same id are equal even when their names, counts or images differ.
     */
    override fun equals(other: Any?): Boolean {
        return other is Album && this.id == (other as Album).id
    }

    override fun toString(): String {
        return (StringBuilder().append(decodeChars(charArrayOf()).intern()).append(id).append(decodeChars(charArrayOf()).intern()).append(name).append(decodeChars(charArrayOf()).intern()).append(count).append(decodeChars(charArrayOf()).intern()).append(images).append(decodeChars(charArrayOf()).intern()).toString())
    }

    private companion object {
        private var keyA: Char = '\u8f3c'

        private var keyB: Char = '\ub8ad'

        private var keyC: Char = '\u26e4'

        private var keyD: Char = '\uf86b'

        // Decodes an obfuscated string constant two characters at a time; the first decoded char is the length.
        private fun decodeChars(encoded: CharArray): String {
            val decoded = CharArray(encoded.size)
            val pair = CharArray(2)
            var index = 0
            // Reads two characters per step, so an odd-length input fails at encoded[index + 1].
            while (index < encoded.size) {
                pair[0] = encoded[index]
                pair[1] = encoded[index + 1]
                NestedScrollView.getNum(pair, keyA, keyB, keyC, keyD)
                // Copies back whatever the pair holds after the call, so getNum is expected to
                // rewrite it in place.
                decoded[index] = pair[0]
                decoded[index + 1] = pair[1]
                index += 2
            }
            // The first decoded character gives the length: if decoded[0] has code 3, the result
            // is decoded[1..3]; a length over size - 1 throws.
            return String(decoded, 1, decoded[0].code)
        }
    }
}
