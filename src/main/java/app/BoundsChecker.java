/*
 * Finds child views whose start and end positions relate to the parent's start and end in ways
 * chosen by bit flags. Callback supplies the children by index and all four positions. search
 * walks a range of children and matches tests one child. Both write into the same scratch
 * BoundsComparison, so each call overwrites what the last one set.
 */
package app;

import android.view.View;

public class BoundsChecker {

    final Callback mCallback;
    /**
     * Reused by every call instead of allocating a new comparison for each child.
     */
    BoundsComparison mTempCmp;
    public BoundsChecker(Callback callback) {
        mCallback = callback;
        mTempCmp = new BoundsComparison();
    }

    /**
     * fromIndex is inclusive and toIndex is exclusive, and the scan steps toward toIndex, so
     * search(3, 0, ...) visits 3, 2, 1. The first child that passes the preferred flags is
     * returned at once. An acceptable match is overwritten on every later hit, so the last
     * acceptable child in scan order wins. A flag value of 0 turns its test off, and null means
     * nothing matched.
     */
    public View search(int fromIndex, int toIndex, int preferredBoundsFlag,
                        int acceptableBoundsFlag) {
        BoundsComparison pCmp = mTempCmp;
        final int fromBoundsStart = mCallback.getParentStart();
        final int fromBoundsEnd = mCallback.getParentEnd();
        final int incr = toIndex > fromIndex ? 1 : -1;
        View acceptableMatch = null;
        // When fromIndex equals toIndex the body never runs and null is returned.
        for (int i = fromIndex; i != toIndex; i += incr) {
            final View child = mCallback.getChildAt(i);
            final int childStart = mCallback.getChildStart(child);
            final int childEnd = mCallback.getChildEnd(child);
            pCmp.set(fromBoundsStart, fromBoundsEnd, childStart, childEnd);
            if (preferredBoundsFlag != 0) {
                pCmp.clearFlags();
                pCmp.addFlags(preferredBoundsFlag);
                if (pCmp.check()) {
                    return child;
                }
            }
            if (acceptableBoundsFlag != 0) {
                pCmp.clearFlags();
                pCmp.addFlags(acceptableBoundsFlag);
                if (pCmp.check()) {
                    acceptableMatch = child;
                }
            }
        }
        return acceptableMatch;
    }

    public boolean matches(View child, int boundsFlags) {
        BoundsComparison pCmp = mTempCmp;
        pCmp.set(mCallback.getParentStart(), mCallback.getParentEnd(), mCallback.getChildStart(child)
                , mCallback.getChildEnd(child));
        // Zero flags return false here, where check() with no flags set would return true.
        if (boundsFlags != 0) {
            pCmp.clearFlags();
            pCmp.addFlags(boundsFlags);
            return pCmp.check();
        }
        return false;
    }


    static class BoundsComparison {
        int fromStart;
        int fromEnd;
        int toStart;
        int toEnd;
        int flags = 0;

        void set(int fromStart, int fromEnd, int toStart, int toEnd) {
            this.fromStart = fromStart;
            this.fromEnd = fromEnd;
            this.toStart = toStart;
            this.toEnd = toEnd;
        }

        void addFlags(int flags) {
            this.flags |= flags;
        }

        void clearFlags() {
            flags = 0;
        }

        // Each 4-bit group of flags holds the accepted results (GT, EQ, LT) of one comparison.
        boolean check() {
            // Groups at shifts 0, 4, 8 and 12 compare toStart with fromStart, toStart with
            // fromEnd, toEnd with fromStart and toEnd with fromEnd. A group with no bits set is
            // skipped, and otherwise the shifted compare bit must be one it accepts. Example:
            // flags 0x6 with toStart 5 and fromStart 5 gives compare 0x2, and 0x2 & 0x6 is
            // nonzero, so it passes. With toStart 7, compare gives 0x1 and the check fails.
            if ((flags & 0x7) != 0
                    && (flags & (compare(toStart, fromStart) << 0)) == 0) {
                return false;
            }
            if ((flags & 0x70) != 0
                    && (flags & (compare(toStart, fromEnd) << 4)) == 0) {
                return false;
            }
            if ((flags & 0x700) != 0
                    && (flags & (compare(toEnd, fromStart) << 8)) == 0) {
                return false;
            }
            if ((flags & 0x7000) != 0
                    && (flags & (compare(toEnd, fromEnd) << 12)) == 0) {
                return false;
            }
            return true;
        }

        /**
         * Returns exactly one bit (0x1 greater, 0x2 equal, 0x4 less), which lines up with the
         * three low bits of each flag group.
         */
        int compare(int x, int y) {
            if (x > y) {
                return 0x1;
            } else if (x == y) {
                return 0x2;
            } else {
                return 0x4;
            }
        }
    }


    public interface Callback {

        View getChildAt(int index);

        int getParentStart();

        int getParentEnd();

        int getChildStart(View view);

        int getChildEnd(View view);
    }
}
