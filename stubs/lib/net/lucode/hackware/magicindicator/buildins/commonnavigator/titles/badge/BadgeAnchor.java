// Stand-in for MagicIndicator's BadgeAnchor (net.lucode.hackware.magicindicator, not on Maven Central):
// the type of a badge's anchor that o/BadgeInfo holds.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

public enum BadgeAnchor {
    LEFT,
    TOP,
    RIGHT,
    BOTTOM,
    CONTENT_LEFT,
    CONTENT_TOP,
    CONTENT_RIGHT,
    CONTENT_BOTTOM,
    CENTER_X,
    CENTER_Y
}
