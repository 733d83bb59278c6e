/*
 * Read-only pair of a badge anchor and an integer index, exposed through two getters.
 */
package o;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;

public class BadgeInfo {

    private BadgeAnchor anchor;

    private int index;


    public BadgeAnchor getAnchor() {
        return anchor;
    }

    public int getIndex() {
        return index;
    }
}
