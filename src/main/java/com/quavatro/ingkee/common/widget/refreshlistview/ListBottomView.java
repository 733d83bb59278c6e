/*
 * Reuses the header's height, state and easing logic for a view after the list's items, but pins
 * its single child to the top edge instead of the bottom.
 */
package com.quavatro.ingkee.common.widget.refreshlistview;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

public class ListBottomView extends ListHeaderView {

    public ListBottomView(Context context, RefreshableListView view) {
        super(context, view);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View child = getChildView();
        if (child == null) {
            return;
        }
        int h = child.getMeasuredHeight();
        int w = child.getMeasuredWidth();
        child.layout(0, 0, w, h);
    }

    @Override
    public void setHeaderHeight(int height) {
        super.setHeaderHeight(height);
    }

    public void setBottomHeight(int height) {
        setHeaderHeight(height);
        ListView listView = this.listView;
        // Selecting the last adapter position after resizing keeps the list scrolled to its end.
        listView.setSelection(listView.getAdapter().getCount() - 1);
    }
}
