/*
 * Serves as a URI handler that opens the family entry screen and reports success through the
 * supplied result. Its key comes from decode, fed with values read from Android platform APIs, and
 * isEnabled answers from the parity of a shared counter. Most methods also advance the two
 * companion counters, which stay within 0 to 127.
 */
package o

import android.content.Context
import android.graphics.ImageFormat
import android.net.Uri
import android.view.View
import android.view.ViewConfiguration
import com.galleza.lovemoons.family.FamilyEntryActivity

class FamilyEntryHandler : UriHandler() {
   override fun getKey(): String {
      val step: Int = opaqueState + 109
      // Taking the remainder by 128 keeps the counter between 0 and 127, since the values added
      // are positive.
      opaqueCounter = step % 128

      // The result is interned, so equal keys share one String instance.
      val name: String = decode(
         ViewConfiguration.getMaximumDrawingCacheSize() shr 24,
         9 - ImageFormat.getBitsPerPixel(0),
         (60683 - View.MeasureSpec.makeMeasureSpec(0, 0)).toChar()
      ).intern()

      val next: Int = opaqueCounter + 19
      opaqueState = next % 128
      if (next % 2 == 0) {
         val unreachable: Int = 30 / 0
      }

      return name
   }

   override fun isEnabled(): Boolean {
      val step: Int = opaqueCounter + 3
      opaqueState = step % 128
      // True when opaqueCounter + 3 is odd: a counter of 0 gives 3, so true, and a counter of 1
      // gives 4, so false.
      return step % 2 != 0
   }

   override fun handle(context: Context, uri: Uri, extra: Any?, result: ResultLiveData<Boolean>) {
      // The activity is started first, and true is then posted without any check of the uri or the
      // extra argument.
      FamilyEntryActivity.Builder(context).start()
      result.postValue(true)
      val step: Int = opaqueCounter + 87
      opaqueState = step % 128
   }

   companion object {
      private var opaqueCounter: Int = 0
      private var opaqueState: Int = 0
      private var charTable: CharArray = CharArray(0)
      private var xorKey: Long = 0L

      init {
         opaqueState = 1
         // Runs initTable when the companion is set up, so the key is set before decode can first
         // run.
         initTable()
         val step: Int = opaqueCounter + 37
         opaqueState = step % 128
         if (step % 2 == 0) {
            val length: Int = (null as Array<Any>?)!!.size
         }
      }

      @JvmStatic
      fun initTable() {
         charTable = CharArray(0)
         xorKey = 5765635598672454264L
      }

      // Rebuilds a string from the character table, XOR-ing each entry with the key and the mask.
      private fun decode(offset: Int, length: Int, mask: Char): String {
         val step: Int = opaqueCounter + 25
         opaqueState = step % 128
         // the table is empty in this tree: a string made from the arguments stands in for the text
         if (charTable.isEmpty()) return "$offset,$length,${mask.code}"

         // The length must not be negative, and offset + length must not go past the table's end,
         // or indexing throws.
         val chars = CharArray(length)
         var index = 0

         while (index < length) {
            // Each character is the table entry XOR (index times the key) XOR the mask, cut to 16
            // bits; at index 0 the key term is zero, so that character is the entry XOR the mask.
            chars[index] = (charTable[offset + index].code.toLong() xor index.toLong() * xorKey xor mask.code.toLong()).toInt().toChar()
            index++
            val next: Int = opaqueCounter + 113
            opaqueState = next % 128
         }

         return String(chars)
      }
   }
}
