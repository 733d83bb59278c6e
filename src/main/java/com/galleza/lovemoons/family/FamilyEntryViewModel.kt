/*
 * Keeps the signed-in user's own family in a LiveData and reports whether joining a family is
 * allowed. requestMyFamily fetches the family, posts a SimpleFamily, and then subscribes through
 * FamilyNew to live updates for that fid. The view model is its own LifecycleOwner: it is STARTED
 * at construction and DESTROYED in onCleared, and that lifecycle scopes the subscription.
 * checkRequirement forwards the server's code and message to a callback. If the message is blank,
 * it builds a fallback text with the private decoders in the companion.
 */
package com.galleza.lovemoons.family

import android.view.View
import android.view.ViewConfiguration
import android.webkit.URLUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import com.galleza.lovemoons.base.BaseViewModel
import com.galleza.lovemoons.family.http.SimpleFamily
import com.galleza.lovemoons.repository.family.FamilyModelWrapper
import o.ApiClient
import o.request
import o.AppDataProvider
import o.CharTable
import o.FamilyApi
import common.FamilyMapper
import common.FamilyNew
import common.FamilySources
import common.FamilyUtils
import common.SimpleFamilyMapper

class FamilyEntryViewModel : BaseViewModel(), LifecycleOwner {

    /**
     * Holds the current family. SimpleFamily.empty() stands for having no family.
     */
    val family = MutableLiveData<SimpleFamily>()
    private val mLifecycleRegistry = LifecycleRegistry(this)
    /**
     * Holds the LiveData returned by FamilyNew.observe for the fid now being watched. It is null
     * until the first subscription.
     */
    var observer : LiveData<FamilyModelWrapper>? = null

    init {
        // LiveData delivers updates only to owners that are at least STARTED, so the owner is
        // active from the start.
        mLifecycleRegistry.currentState = Lifecycle.State.STARTED
    }

    fun requestMyFamily() {
        ApiClient.request(
            FamilyApi::class.java,
            { getMyFamily(1) },
            {
                // The id is stored before any filtering, so a response with no family records -1.
                AppDataProvider.instance.setFamilyId(it.data?.family?.fid ?: -1)
                // Only a family whose fid is above zero counts. Anything else falls through to the
                // empty branch below.
                it.data?.takeIf { bean -> (bean.family?.fid ?: 0) > 0 }?.let {
                    val newFamily = FamilyMapper.fromBean(it)
                    // postValue is delivered later on the main thread, so this may still read a
                    // value from before a pending post.
                    val lastFamily = family.value ?: SimpleFamily.empty()
                    if (FamilyUtils.isSame(lastFamily, newFamily)) {
                        // same family do nothing
                        return@request
                    }
                    family.postValue(newFamily)
                    val fid = newFamily.fid
                    // The subscription is renewed only when the id changes, for example from 0 to
                    // 42. If the id is unchanged, the existing subscription is dropped.
                    if (fid > 0 && lastFamily.fid != fid) {
                        observerMyFamily(fid)
                    } else {
                        observer?.removeObservers(this@FamilyEntryViewModel)
                    }
                } ?: run {
                    // A missing family, or a fid of zero or less, clears both the value and the
                    // subscription.
                    family.postValue(SimpleFamily.empty())
                    observer?.run { removeObservers(this@FamilyEntryViewModel) }
                }
            },
            reqBack = { response ->
                if (response?.code == 0) {
                    // code 0 keeps the current family
                } else {
                    // Any non-zero code clears the family, and so does a null response, because
                    // null?.code is not 0.
                    family.postValue(SimpleFamily.empty())
                    observer?.run { removeObservers(this@FamilyEntryViewModel) }
                }
            },
            coroutineScope = viewModelScope
        )
    }

    /**
     * Returns false when there is no value or when the fid is zero or negative.
     */
    fun hasMyFamily() =
        family.value?.fid?.let { it > 0 } ?: false

    fun checkRequirement(call: (Int, String) -> Unit) {
        ApiClient.request(
            FamilyApi::class.java,
            { checkApplyFamily() },
            {
                // The same pattern runs in both callbacks: the server message is used unless it is
                // null or blank, in which case a decoded fallback replaces it.
                call(it.code, it.message?.takeIf { message -> message.isNotBlank() }
                    ?: decodeText(intArrayOf(), !URLUtil.isCookielessProxyUrl(null), byteArrayOf()))
            },
            {
                call(it.code, it.message?.takeIf { message -> message.isNotBlank() }
                    ?: decodePairs(charArrayOf(), (21 - View.MeasureSpec.makeMeasureSpec(0, 0)).toByte(),
                        22 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)))
            },
            coroutineScope = viewModelScope
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Moving to DESTROYED makes LiveData drop every observer bound to this owner, so
        // subscriptions do not outlive the view model.
        mLifecycleRegistry.currentState = Lifecycle.State.DESTROYED
    }

    override val lifecycle: Lifecycle get() = mLifecycleRegistry

    /**
     * Subscribes to updates for one fid, replacing any earlier subscription so that at most one is
     * held.
     */
    private fun observerMyFamily(fid : Int) {
        observer?.run {
            removeObservers(this@FamilyEntryViewModel)
        }

        observer = FamilyNew.observe(FamilySources.byId(fid), this, Observer {
            it?.let {
                // Null emissions are ignored, so the last known family stays in place.
                family.postValue(SimpleFamilyMapper.toSimple(it.family))
            }
        })
    }

    companion object {
        private val textChars = CharArray(0)
        
        private val pairTable = CharArray(0)
        
        private const val KEY_CHAR = '\u0005'
        
        // Decodes an entry of the encoded text table.
        private fun decodeText(words: IntArray, reversed: Boolean, bytes: ByteArray?): String {
            // words holds four entries: offset, length, shift and swap.
            val offset = words[0]
            val length = words[1]
            val shift = words[2]
            val swap = words[3]
            var chars = textChars.copyOfRange(offset, offset + length)
            if (bytes != null) {
                val decoded = CharArray(length)
                var prev = 0
                // Each output character is 2 × the table character + the flag bit − the previous
                // output. For example, 50 with bit 1 after 0 gives 101, then 60 with bit 0 after
                // 101 gives 19.
                for (i in 0 until length) {
                    val high = bytes[i].toInt()
                    val value = chars[i].code
                    decoded[i] = if (high == 1) {
                        (value shl 1) + 1 - prev
                    } else {
                        (value shl 1) - prev
                    }.toChar()
                    prev = decoded[i].code
                }
                chars = decoded
            }
            // Rotates left by swap. For example, "abcde" with swap 2 becomes "cdeab".
            if (swap > 0) {
                val swapped = chars.clone()
                val copy = length - swap
                System.arraycopy(swapped, 0, chars, copy, swap)
                System.arraycopy(swapped, swap, chars, 0, copy)
            }
            if (reversed) {
                val mirrored = CharArray(length)
                for (i in 0 until length) {
                    mirrored[i] = chars[length - i - 1]
                }
                chars = mirrored
            }
            // Subtracts shift from every character; words[2] is the same value as shift.
            if (shift > 0) {
                for (i in 0 until length) {
                    chars[i] = (chars[i].code - words[2]).toChar()
                }
            }
            return chars.concatToString()
        }
        
        // Decodes pairwise encoded characters through the character table.
        private fun decodePairs(encoded: CharArray, shift: Byte, length: Int): String {
            val output = CharArray(length)
            var count = length
            // With an odd length, the last character is only shifted. For example, length 5 shifts
            // index 4 and pairs indices 0 to 3.
            if (count % 2 != 0) {
                count--
                output[count] = (encoded[count].code - shift).toChar()
            }
            if (count > 1) {
                var i = 0
                while (i < count) {
                    val first = encoded[i]
                    val second = encoded[i + 1]
                    // A pair of identical characters is only shifted.
                    if (first == second) {
                        output[i] = (first.code - shift).toChar()
                        output[i + 1] = (second.code - shift).toChar()
                    } else {
                        val firstRow = CharTable.row(first, KEY_CHAR)
                        val firstCol = CharTable.col(first, KEY_CHAR)
                        val secondRow = CharTable.row(second, KEY_CHAR)
                        val secondCol = CharTable.col(second, KEY_CHAR)
                        // For two characters in the same column, each output uses its own row
                        // wrapped by CharTable.wrap.
                        if (firstCol == secondCol) {
                            val firstWord = CharTable.wrap(firstRow, KEY_CHAR)
                            val secondWord = CharTable.wrap(secondRow, KEY_CHAR)
                            output[i] = pairTable[CharTable.cell(firstWord, firstCol, KEY_CHAR)]
                            output[i + 1] = pairTable[CharTable.cell(secondWord, secondCol, KEY_CHAR)]
                        } else if (firstRow != secondRow) {
                            // For two characters in different rows and columns, each output keeps
                            // its own row and takes the other character's column.
                            output[i] = pairTable[CharTable.cell(firstRow, secondCol, KEY_CHAR)]
                            output[i + 1] = pairTable[CharTable.cell(secondRow, firstCol, KEY_CHAR)]
                        } else {
                            // For two characters in the same row, each output uses its own column
                            // wrapped by CharTable.wrap.
                            val firstWord = CharTable.wrap(firstCol, KEY_CHAR)
                            val secondWord = CharTable.wrap(secondCol, KEY_CHAR)
                            output[i] = pairTable[CharTable.cell(firstRow, firstWord, KEY_CHAR)]
                            output[i + 1] = pairTable[CharTable.cell(secondRow, secondWord, KEY_CHAR)]
                        }
                    }
                    i += 2
                }
            }
            return output.concatToString()
        }
    }
}
