/*
 * List footer cell whose layout and views come from overrides of the base class. getLayoutId names
 * the layout, and initViews looks up the title text and the loading area. setTitle and getTitle
 * then use the title view that initViews found.
 */
package com.quavatro.ingkee.common.widget.base.cell;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.quavatro.ingkee.common.R;
import com.quavatro.ingkee.common.widget.CustomBaseViewRelative;

public class GetMoreCell extends CustomBaseViewRelative {

    private TextView titleView;

    private View loadingLayout;

    public GetMoreCell(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.cell_getmore;
    }

    @Override
    public void initViews() {
        // setTitle fails if it is called before this lookup has run or if the layout has no title
        // view.
        this.titleView = (TextView) findViewById(R.id.title);
        this.loadingLayout = findViewById(R.id.loading_llay);
    }

    /**
     * getTitle(获取标题)
     */
    public TextView getTitle() {
        return titleView;
    }

    /**
     * setTitle(设置标题)
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The base handling always runs first. When the cell is GONE, that result is discarded and
        // false is reported, so the event does not count as consumed.
        boolean result = super.onTouchEvent(event);
        if (this.getVisibility() == View.GONE) {
            return false;
        }
        return result;
    }
}
