/*
 * A reusable title bar view. getLayoutId names the layout whose views initViews looks up and
 * wires, and the public setters then change text, visibility and extra content on those views.
 * Taps on the back, cancel, quit, sub button, right button and subtitle all reach one onClick,
 * which drops fast repeat taps and passes each tap to the matching listener set by the setOn...
 * methods. setStyle switches on preset groups of views by number. The setters use fields that
 * initViews fills, so they assume it has already run.
 */
package com.quavatro.ingkee.common.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galleza.lovemoons.R;
import com.quavatro.ingkee.base.ui.view.CustomBaseViewRelative;

import util.ClickGuard;

/**
 * 自定义title bar
 */
public class GlobalTitleBar extends CustomBaseViewRelative implements View.OnClickListener {

    private static final String TAG = GlobalTitleBar.class.getSimpleName();
    private RelativeLayout titleBar;
    private ImageView rbtn;
    private TextView title;
    private TextView subTitle;
    private TextView distanceText;
    private ImageView back;
    private View titleBarView;
    private TextView cancel;
    private ImageView quitView;

    private ImageView subBtn;
    private FrameLayout subViewContainer;
    private FrameLayout backContainer;
    /**
     * Each listener is optional and can be replaced at any time; when one is null, onClick ignores
     * its tap.
     */
    private OnBackClickListener backClickListener;
    private OnCancelClickListener cancelClickListener;
    private OnQuitClickListener quitClickListener;
    private OnSubClickListener subClickListener;
    private OnSubTitleClickListener subTitleClickListener;

    /**
     * Sets the back-button listener. The back container also reaches it, because onClick forwards
     * container taps to the back icon.
     */
    public void setOnClick(OnBackClickListener listener) {
        this.backClickListener = listener;
    }

    public void setOnCancelClick(OnCancelClickListener listener) {
        this.cancelClickListener = listener;
    }

    public void setOnQuitClick(OnQuitClickListener listener) {
        this.quitClickListener = listener;
    }

    public void setOnSubClick(OnSubClickListener listener) {
        this.subClickListener = listener;
    }

    private OnRbtnClickListener rbtnClickListener;

    public void setOnRbtnClick(OnRbtnClickListener listener) {
        this.rbtnClickListener = listener;
    }

    public void setOnSubTitleClick(OnSubTitleClickListener listener) {
        this.subTitleClickListener = listener;
    }

    public GlobalTitleBar(Context context) {
        super(context);
    }

    public GlobalTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initViews() {
        // Only seven views get this class as their click listener; title, distanceText, the sub
        // view container and titleBarView stay unclickable here.
        titleBar = (RelativeLayout) findViewById(R.id.titlebar);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        cancel = (TextView) this.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        quitView = (ImageView) this.findViewById(R.id.quit);
        quitView.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        subBtn = (ImageView) findViewById(R.id.sub_btn);
        subBtn.setOnClickListener(this);
        rbtn = (ImageView) findViewById(R.id.rbtn);
        rbtn.setOnClickListener(this);
        subTitle = (TextView) findViewById(R.id.title_sub);
        subTitle.setOnClickListener(this);
        distanceText = (TextView) findViewById(R.id.tv_below_title);
        backContainer = (FrameLayout) findViewById(R.id.back_container);
        backContainer.setOnClickListener(this);
        subViewContainer = (FrameLayout) findViewById(R.id.sub_layout);
        titleBarView = findViewById(R.id.new_title_bar_view);
    }

    /**
     * Anything other than View.VISIBLE, View.INVISIBLE included, becomes View.GONE, so the bar
     * view never keeps its space while hidden.
     */
    public void setVisibleTitleBarView(int visibility) {
        if (visibility == View.VISIBLE) {
            titleBarView.setVisibility(View.VISIBLE);
        } else {
            titleBarView.setVisibility(View.GONE);
        }
    }

    /**
     * Null or empty text is ignored and the old title stays, so this method cannot clear the
     * title.
     */
    public void setTitle(String str) {
        if (!TextUtils.isEmpty(str)) {
            title.setText(str);
        }

    }

    public void setSubTitleStyle(Context context, int style) {
        this.subTitle.setTextAppearance(context, style);
    }

    /**
     * A non-empty value makes the subtitle visible. Null or empty leaves both its text and its
     * visibility as they were, so this never hides the subtitle.
     */
    public void setSubTitle(String subTitle) {
        if (!TextUtils.isEmpty(subTitle)) {
            this.subTitle.setVisibility(View.VISIBLE);
            this.subTitle.setText(subTitle);
        }
    }

    /**
     * Earlier sub views are not removed, so each call stacks one more child filling the whole
     * container.
     */
    public void setSubView(View view) {
        subViewContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setRbtnBg(int bg) {
        this.rbtn.setBackgroundResource(bg);
    }

    public ImageView getRbtn() {
        return this.rbtn;
    }

    public TextView getTitle() {
        return this.title;
    }

    public TextView getRightSubTitle() {
        return subTitle;
    }

    public View getContainer() {
        return titleBar;
    }

    /**
     * Same rule as setSubTitle: only non-empty text shows the view and replaces its text.
     */
    public void setDistanceText(String distance) {
        if (!TextUtils.isEmpty(distance)) {
            distanceText.setVisibility(View.VISIBLE);
            distanceText.setText(distance);
        }
    }

    /**
     * Styles only add to the current state: 2 shows the subtitle, 4 shows quit and the right
     * button, and 5 shows cancel and the subtitle and hides back. Any other number changes
     * nothing, and no case undoes an earlier one; for example, setStyle(4) then setStyle(2) leaves
     * quit, the right button and the subtitle all visible.
     */
    public void setStyle(int styleType) {
        switch (styleType) {
            case 2:
                subTitle.setVisibility(View.VISIBLE);
                break;
            case 4:
                quitView.setVisibility(View.VISIBLE);
                rbtn.setVisibility(View.VISIBLE);

                break;
            case 5:
                cancel.setVisibility(View.VISIBLE);
                back.setVisibility(View.GONE);
                subTitle.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickGuard reports as a fast repeat are dropped before any listener sees them.
        if (ClickGuard.isFastDoubleClick(v)) return;
        switch (v.getId()) {
            case R.id.back:
                if (backClickListener != null) {
                    backClickListener.onBackClick();
                }
                break;
            case R.id.back_container:
                // performClick runs onClick again with the back icon as the view, so the container
                // and the icon share one back path; that second call also goes through the guard
                // check.
                back.performClick();
                break;
            case R.id.cancel:
                if (cancelClickListener != null) {
                    cancelClickListener.onCancelClick();
                }
                break;
            case R.id.quit:
                if (quitClickListener != null) {
                    quitClickListener.onQuitClick();
                }
                break;
            case R.id.title_sub:
                if (subTitleClickListener != null) {
                    subTitleClickListener.onSubTitleClick();
                }
                break;
            case R.id.sub_btn:
                if (subClickListener != null) {
                    subClickListener.onSubClick();
                }
                break;
            case R.id.rbtn:
                if (rbtnClickListener != null) {
                    rbtnClickListener.onRbtnClick();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        // This layout must hold every id that initViews looks up. If one of the clickable ids is
        // missing, findViewById returns null and initViews throws a NullPointerException.
        return R.layout.new_title_bar;
    }

    public interface OnCancelClickListener {
        public void onCancelClick();
    }

    public interface OnBackClickListener {
        public void onBackClick();
    }

    public interface OnQuitClickListener {
        public void onQuitClick();
    }

    public interface OnSubClickListener {
        public void onSubClick();
    }

    public interface OnRbtnClickListener {
        public void onRbtnClick();
    }

    public interface OnSubTitleClickListener {
        public void onSubTitleClick();
    }
}
