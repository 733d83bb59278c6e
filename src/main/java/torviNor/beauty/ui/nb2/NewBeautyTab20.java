/*
 * Drives the beauty 2.0 gear selector. On show it checks the radio button for this tab's config
 * index, switches VideoManager into the 2.0 beauty mode and pushes every feature value for the
 * gear. Values come from the presenter's config for the current index, falling back to the gear
 * defaults from AdvancedTab20.itemsFor. As AdvancedTab20's listener it also expands or collapses
 * the advanced panel with a height animation.
 */
package torviNor.beauty.ui.nb2;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import torviNor.beauty.ui.BaseTab;

import java.util.List;

import core.AdvancedConfig;
import support.BaseConfig;
import core.BeautyInterpolator;
import core.BeautyPresenter;
import core.BeautyTabConfig;
import core.GearItem;

public class NewBeautyTab20 extends BaseTab implements AdvancedTab20.AdvancedTabListener
{
    private RadioGroup modeGroup;
    private View panel;
    private View changeView;
    private View sugView;

    /**
     * Makes this tab's BeautyTabConfig the presenter's current one; without a presenter nothing
     * happens.
     */
    @Override
    public void applyConfig()
    {
        if (presenter != null)
        {
            presenter.setCurrent(this.getConfig());
        }
    }

    /**
     * The radio group's children are indexed by gear, so getChildAt uses the config index
     * directly. The beauty mode and 2.0 switch are set before applyValues pushes values to the
     * video.
     */
    @Override
    public void onShow()
    {
        super.onShow();

        int currentIndex = this.getConfig().index;
        RadioButton item = (RadioButton) modeGroup.getChildAt(currentIndex);
        item.setChecked(true);
        item.setTag(2);

        videoManager.setBeautyMode(1);
        videoManager.setEnableBeauty20(true);

        applyValues();
    }



    /**
     * If the config names a feature preset, each item pushes its saved value or gear default.
     * Otherwise each item pushes its gear default from the table, for example gear 1 sends 美白 as
     * 15, which becomes 0.15. Either way 预设 is passed too, and setVideoParams ignores it.
     */
    protected void applyValues()
    {

        BeautyPresenter presenter = this.presenter;

        AdvancedConfig config = (presenter.configAt(this.getConfig().index));
        List<GearItem> gearItems = AdvancedTab20.itemsFor(presenter);
        if (!TextUtils.isEmpty(config.preset) && !"预设".equals(config.preset))
        {
            for (int i = 0; i < gearItems.size(); i++)
            {
                String preset = gearItems.get(i).name;

                Integer value = getValue(preset, itemValue(preset));
                if (value != null)
                {
                    AdvancedTab20.setVideoParams(videoManager, preset, value);
                }
            }
        }
        else
        {
            for (int i = 0; i < gearItems.size(); i++)
            {
                String preset = gearItems.get(i).name;
                config.preset = preset;
                AdvancedTab20.setVideoParams(videoManager, preset, itemValue(preset));
            }
        }
    }


    /**
     * Reads saved values from the presenter's current config rather than this tab's config,
     * falling back to def when the name has no entry.
     */
    public int getValue(String name, int def)
    {
        BeautyTabConfig current = presenter.getCurrent();
        AdvancedConfig config = presenter.configAt(current.index);

        Integer value = config.values.get(name);
        return value == null ? def : value;
    }

    /**
     * Linear search of the presenter's current gear items by name; it returns -1 when no item has
     * that name.
     */
    private int itemValue(String preset)
    {
        List<GearItem> gearItems = AdvancedTab20.itemsFor(presenter);
        for (int i = 0; i < gearItems.size(); i++)
        {
            GearItem item = gearItems.get(i);
            if (item.name.equals(preset))
            {
                return item.value;
            }
        }

        return -1;
    }

    @Override
    public BeautyTabConfig getConfig()
    {
        return (BeautyTabConfig) super.getConfig();
    }

    @Override
    public BaseConfig currentConfig()
    {
        return presenter == null ? null : presenter.getCurrent();
    }

    public void setChangeView(View view)
    {
        this.changeView = view;
    }

    public void setSugView(View view)
    {
        this.sugView = view;
    }

    /**
     * Animates only on a real change: showing an already VISIBLE panel or hiding an already GONE
     * one returns at once, and a null panel ignores every call.
     */
    @Override
    public void onVisibilityChanged(boolean show)
    {
        if (panel == null)
        {
            return;
        }
        if (show)
        {
            if (panel.getVisibility() == View.VISIBLE)
            {
                return;
            }
            animatePanel(true);
        }
        else
        {
            if (panel.getVisibility() == View.GONE)
            {
                return;
            }

            animatePanel(false);
        }
    }
    /**
     * Created once on first use from panelHeight's value at that moment, then started forward to
     * show or reversed to hide.
     */
    ValueAnimator heightAnimator;
    private ObjectAnimator fadeAnimator;

    private ObjectAnimator jumpAnimator;

    private int panelHeight;

    /**
     * Listeners are cleared and re-added on every call so only this direction's end handler runs.
     * Each frame writes the animated height into the panel's LayoutParams. The start handler sets
     * VISIBLE in both directions so the panel is visible while collapsing, and the end handler
     * sets GONE only when hiding.
     */
    private void animatePanel(final boolean show)
    {
        if (heightAnimator == null)
        {
            heightAnimator = ValueAnimator.ofInt(0, panelHeight);
            heightAnimator.setDuration(300);
            heightAnimator.setInterpolator(new BeautyInterpolator());
        }

        heightAnimator.removeAllListeners();
        heightAnimator.removeAllUpdateListeners();
        heightAnimator.addUpdateListener(animation ->
        {
            ViewGroup.LayoutParams params = panel.getLayoutParams();
            if (params == null)
            {
                return;
            }
            params.height = (int) animation.getAnimatedValue();
            panel.setLayoutParams(params);
        });

        heightAnimator.addListener(new Animator.AnimatorListener()
        {
            @Override
            public void onAnimationStart(Animator animation)
            {
                panel.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                if (!show)
                {
                    panel.setVisibility(GONE);
                }
            }


            @Override
            public void onAnimationCancel(Animator animation)
            {

            }

            @Override
            public void onAnimationRepeat(Animator animation)
            {

            }
        });

        if (show)
        {
            heightAnimator.start();
        }
        else
        {
            heightAnimator.reverse();
        }
    }

    /**
     * Cancels each running animator and clears listeners, so no callback touches the panel after
     * detach.
     */
    @Override
    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();

        if (fadeAnimator != null)
        {
            fadeAnimator.cancel();
            fadeAnimator.removeAllListeners();
        }

        if (slideAnimator != null)
        {
            slideAnimator.cancel();
            slideAnimator.removeAllListeners();
        }

        if (heightAnimator != null)
        {
            heightAnimator.cancel();
            heightAnimator.removeAllListeners();
        }

        if (jumpAnimator != null)
        {
            jumpAnimator.cancel();
        }
    }


    private ObjectAnimator slideAnimator;
}
