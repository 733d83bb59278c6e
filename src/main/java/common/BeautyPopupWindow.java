/*
 * A popup hosting beauty tabs that saves the current beauty config when it closes and may show a
 * one-time tip. showAtLocation shows the popup, records the anchor view, then schedules the tip
 * check. The config is loaded lazily from the manager through getCheckable, and that same object
 * is saved on dismiss. Passing a Boolean to call toggles the red point on the first tab title.
 * setOnDismissListener keeps the caller's listener and registers the popup itself, so onDismiss
 * runs that listener, hides every tab and saves the config.
 */
package common;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import torviNor.beauty.ui.BaseTab;
import torviNor.beauty.ui.BeautyTipPop;
import torviNor.beauty.ui.FilterTab;
import torviNor.widget.topbar.title.NotifiPagerTitleView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import o.CollectionUtils;
import rx.functions.Action1;

public class BeautyPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener, Action1 {
    private List<BaseTab> tabs;
    private WeakReference<Activity> activityRef;
    private Context context;
    private BeautyConfig checkable;
    private BeautyConfigManager configManager;
    private ArrayList<NotifiPagerTitleView> titleViews;
    private ViewGroup rootView;
    private boolean tipEnabled;
    private TextView tipTargetView;
    private BeautyState state;
    private PopupWindow.OnDismissListener dismissListener;
    private View anchorView;

    /**
     * Action1 entry point: a non-Boolean value makes the cast throw ClassCastException, and a null
     * value reaches updateRedPoint as null.
     */
    @Override
    public void call(Object obj) {
        updateRedPoint((Boolean) obj);
    }

    public Activity getActivity() {
        return this.activityRef == null ? null : this.activityRef.get();
    }

    /** Shows or hides the red point on the first tab title when the first tab is the filter tab. */
    public void updateRedPoint(Boolean show) {
        if (!CollectionUtils.isEmpty(this.tabs)) {
            BaseTab baseTab = this.tabs.get(0);
            if ((baseTab instanceof FilterTab) && !CollectionUtils.isEmpty(this.titleViews)) {
                this.titleViews.get(0).setRedPoint(show);
            }
        }
    }

    /**
     * The caller's listener is only stored; the popup registers itself so that dismissing it still
     * hides the tabs and saves the config.
     */
    @Override
    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        this.dismissListener = onDismissListener;
        super.setOnDismissListener(this);
    }

    @Override
    public void onDismiss() {
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss();
        }
        // Tabs are hidden only after the caller's listener has run, and each null entry is
        // skipped.
        for (int i = 0; i < this.tabs.size(); i++) {
            BaseTab baseTab = this.tabs.get(i);
            if (baseTab != null) {
                baseTab.onHide();
            }
        }
        persistConfig();
    }

    public BeautyState getState() {
        return this.state;
    }

    public BeautyConfig getCheckable() {
        // Loaded once and cached, so persistConfig saves whatever changes were made to this same
        // object.
        if (this.checkable == null) {
            this.checkable = this.configManager.getConfig();
        }
        return this.checkable;
    }

    protected void persistConfig() {
        this.configManager.saveConfig(getCheckable());
    }

    @Override
    public void showAtLocation(View view, int i, int i2, int i3) {
        // The content view is detached from the target group first, because Android refuses to add
        // a view that still has a parent.
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).removeView(getContentView());
        }
        super.showAtLocation(view, i, i2, i3);
        this.anchorView = view;
        showTipIfNeeded();
    }

    /** Shows the beauty tip shortly after the popup appears, if it is still showing then. */
    private void showTipIfNeeded() {
        // Checked now and again when the delayed task runs 300 ms later, because the popup may be
        // dismissed or the activity finishing by then.
        if (!canShowTip()) {
            return;
        }
        this.rootView.postDelayed(() -> {
            Activity activity = getActivity();
            if (canShowTip() && activity != null && !activity.isFinishing() && isShowing()) {
                BeautyTipPop beautyTipPop = new BeautyTipPop(activity);
                beautyTipPop.setOnClickAction(() -> clickTipTarget());
                beautyTipPop.setTargetView(this.tipTargetView);
                beautyTipPop.setAnchorView(this.anchorView);
                beautyTipPop.show();
                BeautyTipPop.markShown(this.context);
            }
        }, 300L);
    }

    private void clickTipTarget() {
        if (this.tipTargetView != null) {
            this.tipTargetView.performClick();
        }
    }

    /**
     * A tip needs the flag set, no earlier tip, and a config with type 4 and level 2, so a config
     * with level 1 never gets one.
     */
    private boolean canShowTip() {
        return this.tipEnabled && !BeautyTipPop.hasShown(this.context) && getCheckable() != null && getCheckable().type == 4 && getCheckable().level == 2;
    }
}
