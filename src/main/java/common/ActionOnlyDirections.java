/*
 * Navigation directions that carry only an action id and no arguments; two instances are equal
 * exactly when both are this class with the same id.
 */
package common;

import android.os.Bundle;

import androidx.navigation.NavDirections;

public final class ActionOnlyDirections implements NavDirections {
    private final int actionId;

    public ActionOnlyDirections(int actionId) {
        this.actionId = actionId;
    }

    @Override
    public int getActionId() {
        return this.actionId;
    }

    @Override
    public Bundle getArguments() {
        // A new empty Bundle is built on each call, so no caller shares one.
        return new Bundle();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ActionOnlyDirections.class != obj.getClass() || getActionId() != ((ActionOnlyDirections) obj).getActionId()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Id 5 hashes to 36, and equal ids give equal hashes.
        return getActionId() + 31;
    }

    @Override
    public String toString() {
        return "ActionOnlyNavDirections(actionId=" + getActionId() + ")";
    }
}
