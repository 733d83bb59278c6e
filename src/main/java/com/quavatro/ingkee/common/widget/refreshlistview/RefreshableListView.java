package com.quavatro.ingkee.common.widget.refreshlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView with a pull-down header (ListHeaderView), written from its callers in this package
 * (PullToRefreshListView, ListHeaderView, ListBottomView), with only the members they use; their
 * names are kept as the callers spell them. Pulling down at the top of the list grows the header;
 * on release the header collapses to its content's height when pulled far enough (the refreshing
 * spot) and to zero otherwise. No caller hands in refresh work, so a refresh ends once the header
 * has settled: the header closes again (ListHeaderView.startExpand).
 */
public class RefreshableListView extends ListView {

    /** Told when the header crosses its content's height, starts refreshing and closes. */
    public interface OnHeaderViewChangedListener {
        void onExpandChanged(View header, boolean expand);

        void onRefresh(View header);

        void onClose(View header);
    }

    /** The header view; PullToRefreshListView sets its background. */
    protected ListHeaderView headerView;

    private float downY = -1;

    public RefreshableListView(Context context) {
        super(context);
        init(context);
    }

    public RefreshableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RefreshableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        headerView = new ListHeaderView(context, this);
        addHeaderView(headerView, null, false);
    }

    /** Inflates the layout as the header's only child. */
    public void setTopContentView(int layoutId) {
        headerView.addView(LayoutInflater.from(getContext()).inflate(layoutId, headerView, false));
    }

    public void setOnHeaderViewChangedListener(OnHeaderViewChangedListener listener) {
        headerView.listener = listener;
    }

    /** Called by the header once it has closed after a refresh, with the number startExpand got. */
    protected void onHeaderClosed(int count) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY < 0) {
                    downY = ev.getY();
                }
                // Only a pull that starts with the list at its top moves the header; half the
                // finger's travel becomes header height.
                int pulled = (int) ((ev.getY() - downY) / 2);
                if (pulled > 0 && getFirstVisiblePosition() == 0 && headerView.state == 0) {
                    headerView.setHeaderHeight(pulled);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                if (headerView.getHeight() > 0 && headerView.state == 0) {
                    if (headerView.isReadyToRefresh()) {
                        headerView.startCollapse(new Runnable() {
                            @Override
                            public void run() {
                                // The finish runnable runs on its own thread: back to the view's.
                                post(new Runnable() {
                                    @Override
                                    public void run() {
                                        headerView.startExpand(-1);
                                    }
                                });
                            }
                        });
                    } else {
                        headerView.startCollapse(null);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
