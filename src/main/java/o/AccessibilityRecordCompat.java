/*
 * Wraps a platform AccessibilityRecord: instance methods forward to it, and static helpers call
 * newer record setters only when the running API level supports them, doing nothing otherwise.
 * Equality and hashing follow the wrapped record, so two wrappers around equal records compare
 * equal.
 */
package o;

import android.os.Build;
import android.view.View;
import android.view.accessibility.AccessibilityRecord;

public class AccessibilityRecordCompat {
    /**
     * The wrapped record, which the constructor stores without a null check, so it may be null.
     */
    private final AccessibilityRecord record;

    @Deprecated
    public static AccessibilityRecordCompat obtain() {
        return new AccessibilityRecordCompat(AccessibilityRecord.obtain());
    }

    @Deprecated
    public AccessibilityRecordCompat(Object record2) {
        // Throws ClassCastException when the argument is not an AccessibilityRecord.
        this.record = (AccessibilityRecord) record2;
    }

    @Override
    @Deprecated
    public int hashCode() {
        AccessibilityRecord accessibilityRecord = this.record;
        // A null record hashes to 0, which matches equals, where two wrappers around null records
        // are equal.
        if (accessibilityRecord == null) {
            return 0;
        }
        return accessibilityRecord.hashCode();
    }

    @Override
    @Deprecated
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AccessibilityRecordCompat)) {
            return false;
        }
        AccessibilityRecordCompat accessibilityRecordCompat = (AccessibilityRecordCompat) obj;
        AccessibilityRecord accessibilityRecord = this.record;
        if (accessibilityRecord == null) {
            if (accessibilityRecordCompat.record != null) {
                return false;
            }
        } else if (!accessibilityRecord.equals(accessibilityRecordCompat.record)) {
            return false;
        }
        return true;
    }

    public static void setSource(AccessibilityRecord accessibilityRecord, View view, int i) {
        // setSource with a virtual descendant id needs API 16; on older devices the call is
        // skipped silently.
        if (Build.VERSION.SDK_INT >= 16) {
            accessibilityRecord.setSource(view, i);
        }
    }

    @Deprecated
    public void setScrollable(boolean z) {
        this.record.setScrollable(z);
    }

    @Deprecated
    public void setItemCount(int i) {
        this.record.setItemCount(i);
    }

    @Deprecated
    public void setFromIndex(int i) {
        this.record.setFromIndex(i);
    }

    @Deprecated
    public void setToIndex(int i) {
        this.record.setToIndex(i);
    }

    public static void setMaxScrollX(AccessibilityRecord accessibilityRecord, int i) {
        // setMaxScrollX and setMaxScrollY need API 15; below it the value is dropped without any
        // error.
        if (Build.VERSION.SDK_INT >= 15) {
            accessibilityRecord.setMaxScrollX(i);
        }
    }

    public static void setMaxScrollY(AccessibilityRecord accessibilityRecord, int i) {
        if (Build.VERSION.SDK_INT >= 15) {
            accessibilityRecord.setMaxScrollY(i);
        }
    }
}
