package common;

/** The beauty panel's chosen settings that BeautyPopupWindow checks: the beauty type and its level. */
public class BeautyConfig {
    public int type;
    public int level;
}
