/*
 * A ListView that keeps a section header view pinned over its rows. setTitle stores the header and
 * requests layout; onMeasure then measures it with the list's own specs, and onLayout places it at
 * the top and calls updateHeader. updateHeader asks the SectionHeaderAdapter for a state for the
 * first visible position, then hides the header, pins it at the top, or shifts it up as the next
 * section arrives, rebinding it through configureHeader. dispatchDraw paints the header after the
 * rows, so it overlays them. Only SectionHeaderAdapter instances are accepted as adapters.
 */
package com.quavatro.ingkee.common.widget.alphabetlistview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import util.SectionHeaderAdapter;

public class AlphabetListView extends ListView {
    /** Header view */
    private View header;
    /** Header width */
    private int headerWidth;
    /** Header height */
    private int headerHeight;
    /** Header View Adapter */
    private SectionHeaderAdapter<Object> sectionAdapter;
    /** Is Header can visible */
    private boolean headerVisible;

    public AlphabetListView(Context context) {
        super(context);
    }

    public AlphabetListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AlphabetListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        /** Field header is not empty and can visible, draw it */
        if (headerVisible && header != null) {
            // The header is drawn after super.dispatchDraw, so it is painted over the list rows.
            this.drawChild(canvas, header, this.getDrawingTime());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (header != null) {
            // The header gets the list's own measure specs, so its measured width and height are
            // kept for every later layout call.
            this.measureChild(header, widthMeasureSpec, heightMeasureSpec);
            headerWidth = header.getMeasuredWidth();
            headerHeight = header.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if(header != null){
            header.layout(0, 0, headerWidth, headerHeight);
            // Each layout pass resyncs the header's state and position with the current first
            // visible row.
            updateHeader(this.getFirstVisiblePosition());
        }
    }
    public void updateHeader(int firstVisibleItem) {
        if(header == null){
            return;
        }
        if (sectionAdapter != null && sectionAdapter instanceof SectionHeaderAdapter) {
            int state = this.sectionAdapter.getHeaderState(firstVisibleItem);
            // The adapter returns 0, 1 or 2; any other value leaves headerVisible as it was.
            switch (state) {
                // header invisible
                case 0:
                    headerVisible = false;
                    break;

                // header pushed up by the next section
                case 2:
                    View firstView = getChildAt(0);
                    // With no child rows yet, nothing changes and the header keeps its last
                    // visibility.
                    if (firstView != null) {
                        int bottom = firstView.getBottom();
                        // This local reads the laid-out height, while the layout call below uses
                        // the measured height field.
                        int headerHeight = header.getHeight();
                        int y;
                        // With a 40px header and a first row ending at 25px, y is -15, so the
                        // header slides up 15px; once the row bottom is 40 or more, y is 0.
                        if (bottom < headerHeight) {
                            y = (bottom - headerHeight);
                        } else {
                            y = 0;
                        }
                        this.sectionAdapter.configureHeader(header, firstVisibleItem);
                        // The header is laid out again only when its top changes.
                        if (header.getTop() != y) {
                            header.layout(0, y, headerWidth, y + this.headerHeight);
                        }
                        headerVisible = true;
                    }
                    break;

                // header visible at the top
                case 1:
                    if (header.getTop() != 0) {
                        header.layout(0, 0, headerWidth, headerHeight);
                    }
                    this.sectionAdapter.configureHeader(header, firstVisibleItem);
                    headerVisible = true;
                    break;
            }
        }
    }

    /**
     * Sets the header view.
     * @param header the new header view for this list.
     */
    public void setTitle(View header) {
        this.header = header;
        if (header != null) {
            // Fading edges are turned off whenever a header is set.
            setFadingEdgeLength(0);
        }
        // Requesting layout runs onMeasure and onLayout again, so the new header is measured and
        // placed.
        requestLayout();
    }

    /**
     * Sets the adapter; adapters that are not a SectionHeaderAdapter are ignored.
     * @param adapter the adapter for the list and the headers.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        // Any other adapter, including null, is dropped without calling super, so the list keeps
        // its previous adapter.
        if (adapter instanceof SectionHeaderAdapter) {
            sectionAdapter = (SectionHeaderAdapter<Object>)adapter;
            super.setAdapter(adapter);
        }
    }
}
