/*
 * Maps the sign name that ZodiacUtils computes for a date to its string and icon resource ids. The
 * table is built once, when the object is first used, and each lookup is a plain map get.
 */
package shared

import com.galleza.lovemoons.R
import java.util.Calendar
import o.ZodiacUtils

/** The sign of a birth date (ZodiacUtils' date ranges) with its text and icon, in HomeBigAvatarView's naming (home_star_shizi). */
object ZodiacTable {

    /**
     * Keyed by the exact names getZodiacSign returns, with twelve entries, one per sign.
     */
    private val signs = mapOf(
        "白羊座" to ZodiacInfo(R.string.home_star_baiyang, R.mipmap.ic_home_baiyang),
        "金牛座" to ZodiacInfo(R.string.home_star_jinniu, R.mipmap.ic_home_jinniu),
        "双子座" to ZodiacInfo(R.string.home_star_shuangzi, R.mipmap.ic_home_shuangzi),
        "巨蟹座" to ZodiacInfo(R.string.home_star_juxie, R.mipmap.ic_home_juxie),
        "狮子座" to ZodiacInfo(R.string.home_star_shizi, R.mipmap.ic_home_shizi),
        "处女座" to ZodiacInfo(R.string.home_star_chunv, R.mipmap.ic_home_chunv),
        "天秤座" to ZodiacInfo(R.string.home_star_tiancheng, R.mipmap.ic_home_tiancheng),
        "天蝎座" to ZodiacInfo(R.string.home_star_tianxie, R.mipmap.ic_home_tianxie),
        "射手座" to ZodiacInfo(R.string.home_star_sheshou, R.mipmap.ic_home_sheshou),
        "摩羯座" to ZodiacInfo(R.string.home_star_mojie, R.mipmap.ic_home_mojie),
        "水瓶座" to ZodiacInfo(R.string.home_star_shuiping, R.mipmap.ic_home_shuiping),
        "双鱼座" to ZodiacInfo(R.string.home_star_shuangyu, R.mipmap.ic_home_shuangyu)
    )

    /**
     * Returns null when the computed name has no entry, so callers must handle a missing sign.
     */
    @JvmStatic
    fun getZodiac(calendar: Calendar): ZodiacInfo? = signs[ZodiacUtils.getZodiacSign(calendar)]
}
