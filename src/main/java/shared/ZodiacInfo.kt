package shared

/** A zodiac sign as the home cards show it (HomeBigAvatarView): its text and icon resources. */
class ZodiacInfo(@JvmField val textRes: Int, @JvmField val iconRes: Int)
