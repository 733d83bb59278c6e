package o;

import android.util.SparseArray;
import android.util.SparseBooleanArray;

public class PagerScrollTracker {
    private ScrollListener listener;
    private SparseBooleanArray attached = new SparseBooleanArray();
    private SparseArray<Float> offsets = new SparseArray<>();
    private int itemCount;
    private int currentPosition;
    private int previousPosition;
    private boolean alwaysNotify;
    private float lastPosition;
    private int scrollState;

    public interface ScrollListener {
        void onAttach(int i, int i2);

        void onDetach(int i, int i2);

        void onOffset(int i, int i2, float f, boolean z);

        void onScroll(int i, int i2, float f, boolean z);
    }

    public void onPageScrolled(int i, float f, int i2) {
        float f2 = i + f;
        boolean z = lastPosition <= f2;
        if (scrollState == 0) {
            for (int i3 = 0; i3 < this.itemCount; i3++) {
                if (i3 != this.currentPosition) {
                    if (!this.attached.get(i3)) {
                        attachPage(i3);
                    }
                    if (this.offsets.get(i3, Float.valueOf(0.0f)).floatValue() != 1.0f) {
                        setPageOffset(i3, 1.0f, false, true);
                    }
                }
            }
            dispatchScroll(this.currentPosition, 1.0f, false, true);
            detachPage(this.currentPosition);
        } else if (Math.abs(f2 - this.lastPosition) < 1.0E-7d) {
            return;
        } else {
            int i4 = i + 1;
            boolean z2 = true;
            if (f == 0.0f && z) {
                i4 = i - 1;
                z2 = false;
            }
            for (int i5 = 0; i5 < this.itemCount; i5++) {
                if (i5 != i && i5 != i4 && this.offsets.get(i5, Float.valueOf(0.0f)).floatValue() != 1.0f) {
                    setPageOffset(i5, 1.0f, z, true);
                }
            }
            if (!z2) {
                float f3 = 1.0f - f;
                setPageOffset(i4, f3, true, false);
                dispatchScroll(i, f3, true, false);
            } else if (z) {
                setPageOffset(i, f, true, false);
                dispatchScroll(i4, f, true, false);
            } else {
                float f4 = 1.0f - f;
                setPageOffset(i4, f4, false, false);
                dispatchScroll(i, f4, false, false);
            }
        }
        this.lastPosition = f2;
    }

    private void dispatchScroll(int i, float f, boolean z, boolean z2) {
        if (this.alwaysNotify || i == this.currentPosition || this.scrollState == 1 || z2) {
            ScrollListener scrollListener = this.listener;
            if (scrollListener != null) {
                scrollListener.onScroll(i, this.itemCount, f, z);
            }
            this.offsets.put(i, Float.valueOf(1.0f - f));
        }
    }

    private void setPageOffset(int i, float f, boolean z, boolean z2) {
        if (this.alwaysNotify || i == this.previousPosition || this.scrollState == 1 || ((i == this.currentPosition - 1 || i == this.currentPosition + 1) && this.offsets.get(i, Float.valueOf(0.0f)).floatValue() != 1.0f)) {
            z2 = true;
        }
        if (z2) {
            ScrollListener scrollListener = this.listener;
            if (scrollListener != null) {
                scrollListener.onOffset(i, this.itemCount, f, z);
            }
            this.offsets.put(i, Float.valueOf(f));
        }
    }

    private void detachPage(int i) {
        ScrollListener scrollListener = this.listener;
        if (scrollListener != null) {
            scrollListener.onDetach(i, this.itemCount);
        }
        this.attached.put(i, false);
    }

    private void attachPage(int i) {
        ScrollListener scrollListener = this.listener;
        if (scrollListener != null) {
            scrollListener.onAttach(i, this.itemCount);
        }
        this.attached.put(i, true);
    }

    public void setCurrentPosition(int i) {
        this.previousPosition = this.currentPosition;
        this.currentPosition = i;
        detachPage(this.currentPosition);
        for (int i2 = 0; i2 < this.itemCount; i2++) {
            if (i2 != this.currentPosition && !this.attached.get(i2)) {
                attachPage(i2);
            }
        }
    }

    public void setNavigatorScrollListener(ScrollListener scrollListener) {
        this.listener = scrollListener;
    }

    public void setAlwaysNotify(boolean z) {
        this.alwaysNotify = z;
    }

    public void setItemCount(int i) {
        this.itemCount = i;
        this.attached.clear();
        this.offsets.clear();
    }

    public int getItemCount() {
        return this.itemCount;
    }

    public int getCurrentPosition() {
        return this.currentPosition;
    }

    public int getScrollState() {
        return this.scrollState;
    }
}
