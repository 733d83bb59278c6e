/*
 * Builds a reusable title bar from a fixed layout and turns taps on its back, cancel, quit,
 * sub-button, right-button and subtitle views into calls on listener interfaces held in fields.
 * The view fields are filled in initViews, an override of the base view, and stay null until it
 * has run, so every setter and getter depends on it. setStyle and the text setters only ever make
 * views visible, apart from style 5 hiding the back button and setVisibleTitleBarView hiding the
 * extra bar view. onClick drops fast repeated taps through ClickGuard, then dispatches by view id
 * to whichever listener is set.
 */
package com.quavatro.tenon.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavatro.ingkee.base.ui.view.CustomBaseViewRelative;
import com.quavatro.tenon.login.R;

import util.ClickGuard;

public class GlobalTitleBar extends CustomBaseViewRelative implements View.OnClickListener {
    private static final String TAG = GlobalTitleBar.class.getSimpleName();
    /**
     * 返回按钮
     */
    private ImageView backButton;
    private RelativeLayout titleBar;
    private FrameLayout backContainer;

    /**
     * Only stores the listener; it is read when the back button or its container is tapped, and
     * with a null listener those taps do nothing.
     */
    public void setOnClick(OnBackClickListener listener) {
        this.backListener = listener;
    }

    private OnBackClickListener backListener;

    /**
     * 取消按钮
     */
    private TextView cancelView;

    public void setOnCancelClick(OnCancelClickListener listener) {
        this.cancelListener = listener;
    }

    private OnCancelClickListener cancelListener;

    /**
     * 浮层关闭按钮
     */
    private ImageView quitView;

    public void setOnQuitClick(OnQuitClickListener listener) {
        this.quitListener = listener;
    }

    private OnQuitClickListener quitListener;
    /**
     * 标题
     */
    private TextView titleView;
    /**
     * 副标题新UI
     */
    private ImageView subBtnView;

    public void setOnSubClick(OnSubClickListener listener) {
        this.subClickListener = listener;
    }

    private OnSubClickListener subClickListener;

    /**
     * 右侧按钮
     */
    private ImageView rbtnView;

    public void setOnRbtnClick(OnRbtnClickListener listener) {
        this.rbtnListener = listener;
    }

    private OnRbtnClickListener rbtnListener;
    /**
     * 标题下方的辅助文字说明
     */
    private TextView distanceText;
    private TextView subTitleView;
    private View titleBarView;

    public void setOnSubTitleClick(OnSubTitleClickListener listener) {
        this.subTitleClickListener = listener;
    }

    private OnSubTitleClickListener subTitleClickListener;

    private FrameLayout subLayout;

    public GlobalTitleBar(Context context) {
        super(context);
    }

    public GlobalTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.new_title_bar;
    }

    @Override
    public void initViews() {

        // Every clickable child registers this object, so all taps funnel into onClick, which
        // tells them apart by view id.
        titleBar = (RelativeLayout) findViewById(R.id.titlebar);

        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(this);

        cancelView = (TextView) findViewById(R.id.cancel);
        cancelView.setOnClickListener(this);

        quitView = (ImageView) findViewById(R.id.quit);
        quitView.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.title);

        subBtnView = (ImageView) findViewById(R.id.sub_btn);
        subBtnView.setOnClickListener(this);

        rbtnView = (ImageView) findViewById(R.id.rbtn);
        rbtnView.setOnClickListener(this);

        subTitleView = (TextView) findViewById(R.id.sub_title);
        subTitleView.setOnClickListener(this);

        distanceText = (TextView) findViewById(R.id.tv_below_title);

        // Taps on the container are forwarded to the back button in onClick, so both end in the
        // same back handling.
        backContainer = (FrameLayout) findViewById(R.id.back_container);
        backContainer.setOnClickListener(this);
        subLayout = (FrameLayout) findViewById(R.id.sub_layout);
        titleBarView = findViewById(R.id.new_title_bar_view);
    }

    /**
     * Any value other than VISIBLE, including INVISIBLE, is mapped to GONE, so the view never
     * keeps its space while hidden.
     */
    public void setVisibleTitleBarView(int visibility) {
        if (visibility == View.VISIBLE) {
            titleBarView.setVisibility(visibility);
        } else {
            titleBarView.setVisibility(GONE);
        }
    }

    /**
     * Null or empty titles are ignored and the previous text stays, so the title cannot be cleared
     * through this method.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
    }

    public void setSubTitleStyle(Context context, int id) {
        subTitleView.setTextAppearance(context, id);
    }

    /**
     * The subtitle is shown only when text is given; empty input leaves both its text and its
     * visibility unchanged.
     */
    public void setSubTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            subTitleView.setVisibility(View.VISIBLE);
            subTitleView.setText(title);
        }
    }

    /**
     * Each call adds another child that fills the whole layout; earlier children are not removed,
     * so repeated calls stack views on top of each other.
     */
    public void setSubView(View view) {
        subLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setRbtnBg(int resId) {
        rbtnView.setBackgroundResource(resId);
    }

    public ImageView getRbtn() {
        return rbtnView;
    }

    public TextView getTitle() {
        return titleView;
    }

    public TextView getRightSubTitle() {
        return subTitleView;
    }

    public View getContainer() {
        return titleBar;
    }

    /**
     * Same rule as setSubTitle: the text below the title appears only for non-empty input and is
     * never hidden again here.
     */
    public void setDistanceText(String s) {
        if (!TextUtils.isEmpty(s)) {
            distanceText.setVisibility(View.VISIBLE);
            distanceText.setText(s);
        }
    }

    /**
     * title_bar栏样式
     * 2: 显示副标题（右侧）
     * 4: 显示浮层关闭和右侧按钮
     * 5: 显示取消和副标题（右侧），隐藏返回
     */
    public void setStyle(int style) {
        // Other values, such as 1 or 3, reach default and change nothing; since cases only add
        // visibility, calling setStyle(2) then setStyle(4) leaves the subtitle, quit and right
        // buttons all shown.
        switch (style) {
            case 2://显示副标题
                subTitleView.setVisibility(View.VISIBLE);
                break;
            case 4://显示浮层关闭和右侧按钮
                quitView.setVisibility(View.VISIBLE);
                rbtnView.setVisibility(View.VISIBLE);
                break;
            case 5://显示取消和副标题，隐藏返回
                cancelView.setVisibility(View.VISIBLE);
                backButton.setVisibility(GONE);
                subTitleView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // A tap that ClickGuard judges too soon after the last one on this view is dropped before
        // any listener runs.
        if (ClickGuard.isFastClick(v)) return;
        int id = v.getId();
        if (id == R.id.back) {
            if (backListener != null) backListener.onBackClick();
        } else if (id == R.id.back_container) {
            // performClick makes the back button's own click handler, this method, run again with
            // the back id, which then calls the back listener.
            backButton.performClick();
        } else if (id == R.id.cancel) {
            if (cancelListener != null) cancelListener.onCancelClick();
        } else if (id == R.id.quit) {
            if (quitListener != null) quitListener.onQuitClick();
        } else if (id == R.id.sub_btn) {
            subClickListener.onSubClick();
        } else if (id == R.id.rbtn) {
            if (rbtnListener != null) rbtnListener.onRbtnClick();
        } else if (id == R.id.sub_title) {
            if (subTitleClickListener != null) subTitleClickListener.onSubTitleClick();
        }
    }

    public interface OnBackClickListener {
        void onBackClick();
    }

    public interface OnQuitClickListener {
        void onQuitClick();
    }

    public interface OnCancelClickListener {
        void onCancelClick();
    }

    public interface OnSubClickListener {
        void onSubClick();
    }

    public interface OnRbtnClickListener {
        void onRbtnClick();
    }

    public interface OnSubTitleClickListener {
        void onSubTitleClick();
    }
}
