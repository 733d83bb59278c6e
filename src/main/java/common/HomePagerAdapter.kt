/*
 * Serves a four-page pager whose fragments are created through the FragmentManager's
 * FragmentFactory and kept as one instance per position in a SparseArray. getItem first logs the
 * requested position. It then returns the cached fragment, or builds one by class name and stores
 * it. fragments and fragmentAt read the same cache, so they return only pages that getItem has
 * already built. The value 1 passed to FragmentPagerAdapter is the library's
 * resume-only-current-fragment behavior.
 */
package common

import o.KeyStream
import android.annotation.SuppressLint
import android.util.Log
import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.galleza.lovemoons.MinePageFragment
import com.galleza.lovemoons.SpeedMatchHomeFragment
import com.galleza.lovemoons.base.BaseFragment
import com.galleza.lovemoons.hall.HallFragment
import com.galleza.lovemoons.message.MessageFragment
import o.AppContext

@SuppressLint("WrongConstant")
class HomePagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm, 1) {

    /**
     * Class loader of the application context, passed to FragmentFactory.instantiate so that each
     * page class is resolved by name.
     */
    private val classLoader = AppContext.get().classLoader
    private val fragmentFactory: FragmentFactory = fm.fragmentFactory
    /**
     * Holds at most one fragment per position; because of the cast at put time, every page class
     * must extend BaseFragment.
     */
    private val fragmentCache = SparseArray<BaseFragment>()

    /**
     * Valid positions are 0 through 3.
     */
    override fun getCount() = 4

    val fragments
        get() = fragmentCache

    // Creates the fragment of a page on first request and caches it.
    override fun getItem(position: Int): Fragment {
        // Both the log tag and the message prefix come from decode; the logged message is that
        // prefix followed by the position.
        val key = decode(2009417332, charArrayOf(), '\u0000', charArrayOf(), charArrayOf()).intern()
        Log.e(decode(200358270, charArrayOf(), '\uc8fa', charArrayOf(), charArrayOf()).intern(), "$key$position")
        // A cache hit returns the same instance without instantiating; on a miss, positions 1, 2
        // and 3 map to their own classes and any other value, including 0, gets HallFragment.
        return fragmentCache[position] ?: when (position) {
            1 -> fragmentFactory.instantiate(classLoader, SpeedMatchHomeFragment::class.java.name)
            2 -> fragmentFactory.instantiate(classLoader, MessageFragment::class.java.name)
            3 -> fragmentFactory.instantiate(classLoader, MinePageFragment::class.java.name)
            else -> fragmentFactory.instantiate(classLoader, HallFragment::class.java.name)
        }.also {
            // Storing the new fragment makes later getItem and fragmentAt calls for this position
            // return this same object.
            fragmentCache.put(position, it as BaseFragment)
        }
    }

    /**
     * Returns null for any position getItem has not yet built.
     */
    fun fragmentAt(position: Int): BaseFragment? {
        return fragmentCache[position]
    }

    private companion object {
        // Decodes a string with a key stream advanced once per char.
        private fun decode(offset: Int, arr: CharArray, mask: Char, charArrays: CharArray, key: CharArray): String {
            if (key.isEmpty()) return offset.toString() // the tables are empty: a name made from the arguments
            // The clones are the arrays written by the next two lines, so the caller's arrays are
            // left untouched.
            val first = key.clone()
            val second = charArrays.clone()
            first[0] = (mask.code xor first[0].code).toChar()
            second[2] = second[2] + offset
            // The output has one char per input char; for index 0 it uses first[3] and for index 1
            // it uses first[0], so first needs at least four chars and second at least three.
            return String(CharArray((arr.size))
            { idx ->
                KeyStream.next(first, second, idx)
                (arr[idx].code.toLong() xor first[(idx + 3) % 4].code.toLong() xor keyLong xor salt.toLong() xor keyChar.code.toLong()).toInt().toChar()
            })
        }
        /**
         * These three values are XORed into every output char.
         */
        private val salt = 0
        private val keyLong = -3503461864594631106L
        private val keyChar = '\u0000'
    }
}
