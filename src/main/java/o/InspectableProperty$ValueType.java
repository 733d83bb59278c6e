/*
 * Declares a callback that performs an action for a View given a Result. Its seven nested final
 * subclasses add no members of their own, so they differ only by type.
 */
package o;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.RestrictTo;

public interface InspectableProperty$ValueType {

    public abstract class Result {
        Bundle extras;

        /**
         * The given Bundle is stored by reference and replaces any earlier extras.
         */
        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
        public void setExtras(Bundle extras) {
            this.extras = extras;
        }
    }

    final class FirstAction extends Result {
    }

    final class LotteryAction extends Result {
    }

    final class NewUserPackageAction extends Result {
    }

    final class PackageAction extends Result {
    }

    final class QualificationsAction extends Result {
    }

    final class SetUrlAction extends Result {
    }

    final class UrlAction extends Result {
    }

    boolean perform(View view, Result result);
}
