package common

import android.annotation.SuppressLint
import android.util.Log
import android.util.SparseArray
import androidx.fragment.app.Fragment
import com.galleza.lovemoons.MinePageFragment
import com.galleza.lovemoons.SpeedMatchHomeFragment
import com.galleza.lovemoons.base.BaseFragment
import com.galleza.lovemoons.hall.HallFragment
import com.galleza.lovemoons.message.MessageFragment
import kotlin.reflect.jvm.jvmName

@SuppressLint("WrongConstant")
class HomePagerAdapter(fm: FragmentHost) : BasePageAdapter(fm, 1) {

    private val classLoader = AppContext.get().classLoader
    private val fragmentFactory: FragmentCreator = fm.fragmentCreator
    private val fragmentCache = SparseArray<BaseFragment>()

    override fun getPageCount() = 4

    val fragments
        get() = fragmentCache

    // Creates the fragment of a page on first request and caches it.
    override fun getPageFragment(position: Int): Fragment {
        val key = decode(2009417332, charArrayOf(), '\u0000', charArrayOf(), charArrayOf()).intern()
        Log.e(decode(200358270, charArrayOf(), '\uc8fa', charArrayOf(), charArrayOf()).intern(), "$key$position")
        return fragmentCache[position] ?: when (position) {
            1 -> fragmentFactory.create(classLoader, SpeedMatchHomeFragment::class.jvmName)
            2 -> fragmentFactory.create(classLoader, MessageFragment::class.jvmName)
            3 -> fragmentFactory.create(classLoader, MinePageFragment::class.jvmName)
            else -> fragmentFactory.create(classLoader, HallFragment::class.jvmName)
        }.also {
            fragmentCache.put(position, it as BaseFragment)
        }
    }

    fun fragmentAt(position: Int): BaseFragment? {
        return fragmentCache[position]
    }

    private companion object {
        // Decodes a string with a key stream advanced once per char.
        private fun decode(offset: Int, arr: CharArray, mask: Char, charArrays: CharArray, key: CharArray): String {
            val first = key.clone()
            val second = charArrays.clone()
            first[0] = (mask.code xor first[0].code).toChar()
            second[2] = second[2] + offset
            return String(CharArray((arr.size))
            { idx ->
                KeyStream.next(first, second, idx)
                (arr[idx].code.toLong() xor first[(idx + 3) % 4].code.toLong() xor keyLong xor salt.toLong() xor keyChar.code.toLong()).toInt().toChar()
            })
        }
        private val salt = 0
        private val keyLong = -3503461864594631106L
        private val keyChar = '\u0000'
    }
}
