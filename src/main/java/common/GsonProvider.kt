/*
 * Holds one shared Gson instance, created on first use, and turns any object into a JSON string
 * with it. toJson fetches the instance through gsonInstance, and the init block sets url before
 * decode can read it.
 */
package common

import com.google.gson.Gson

public object GsonProvider {
    // Counters that drive the branch checks below.
    private var qualifications: Int = 0
    private var url: Long = 0L
    /**
     * By default lazy builds the Gson once, under a lock, and later calls return the same object.
     */
    private val gson: Gson by lazy { Gson() }
    private var first: Int = 1

    init {
        first = 1
        initUrl()
        val i = qualifications + 89
        first = i % 128
        if (i % 2 == 0) {
            throw NullPointerException()
        }
    }

    @JvmStatic
    public fun <T> toJson(source: T?): String {
        val i = qualifications + 29
        first = i % 128
        val i1 = i % 2
        val url = gsonInstance()
        val value: Any
        if (source != null) {
            val i2 = first + 21
            qualifications = i2 % 128
            val i3 = i2 % 2
            value = source
        } else {
            // A null source is replaced by a plain Object, which Gson writes as "{}" rather than
            // "null".
            value = Any()
        }
        val s = url.toJson(value)
        val i2 = first + 7
        qualifications = i2 % 128
        val i3 = i2 % 2
        return s
    }

    // Decodes a character array whose first element is the seed.
    private fun decode(cs: CharArray): String {
        val start = first + 45
        qualifications = start % 128
        // cs[0] is the seed and is not copied, so the output is one char shorter; for example, a
        // 3-char input gives 2 chars, with cs[1] going to out[0].
        val c = cs[0]
        val length = cs.size
        var i = 1
        val out = CharArray(length - 1)
        val i1 = first + 41
        qualifications = i1 % 128
        val i2 = i1 % 2
        while (i < cs.size) {
            val i3 = first + 57
            qualifications = i3 % 128
            if (i3 % 2 != 0) {
                out[i + 1] = ((cs[i].code and (i * c.code)) / url).toInt().toChar()
                i += 125
                continue
            }
            val i4 = i - 1
            val l = (cs[i].code xor (i * c.code)).toLong()
            out[i4] = (l xor url).toInt().toChar()
            i++
        }
        return String(out)
    }

    private fun initUrl() {
        url = -5750981609300464772L
    }

    @JvmStatic
    public fun gsonInstance(): Gson {
        val i = first + 111
        qualifications = i % 128
        val value = gson
        if (i % 2 != 0) {
            throw NullPointerException()
        }
        val i1 = qualifications + 19
        first = i1 % 128
        if (i1 % 2 == 0) {
            throw NullPointerException()
        }
        return value
    }
}
