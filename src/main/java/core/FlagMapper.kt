package core

/** The mapping FlagMapperRef refers to: hands the flag on as it is. */
object FlagMapper {
    @JvmStatic
    fun map(flag: Boolean): Boolean = flag
}
