/*
 * Exposes a user's level values through getters only, and nothing in the class writes a field. An
 * unset number reads 0 and hided reads false.
 */
package com.galleza.lovemoons.bean;

import com.quavatro.ingkee.base.utils.ProguardKeep;

/**
 * A user's charm or tycoon level (api/charm/info, api/local_tycoon/info in o/UserLevelApi), as
 * o/Repositories.UserLevelMapper copies it into the user's UserLevelEntity.
 */
public class UserLevelBean implements ProguardKeep {
    private int currentValue;
    private int level;
    private int nextDiff;
    private int currentLevelMax;
    private int total;
    /**
     * Because they start as empty strings, getLevelTitle and getImage return null only if
     * something writes null into these fields.
     */
    private String levelTitle = "";
    private String image = "";
    private boolean hided;

    public int getCurrentValue() {
        return currentValue;
    }

    public int getLevel() {
        return level;
    }

    public int getNextDiff() {
        return nextDiff;
    }

    public int getCurrentLevelMax() {
        return currentLevelMax;
    }

    public int getTotal() {
        return total;
    }

    public String getLevelTitle() {
        return levelTitle;
    }

    public String getImage() {
        return image;
    }

    public boolean getHided() {
        return hided;
    }
}
