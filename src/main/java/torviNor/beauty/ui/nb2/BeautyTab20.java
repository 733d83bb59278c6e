/*
 * Switches between the legacy NewBeautyTab and the NewBeautyTab20 panel by mode, toggling
 * visibility and onShow/onHide, then running a cross-fade and a slide-in. The three animators are
 * shared fields: the fades are created once and replayed or reversed, while the slide is rebuilt
 * on each switch. Detaching cancels them all. applyConfig and currentConfig do nothing here.
 */
package torviNor.beauty.ui.nb2;

import android.animation.ObjectAnimator;
import android.view.animation.LinearInterpolator;

import torviNor.beauty.ui.BaseTab;
import torviNor.beauty.ui.NewBeautyTab;

import support.BaseConfig;
import util.DisplayUtils;

public class BeautyTab20 extends BaseTab
{
    private int mode;

    public int getMode()
    {
        return this.mode;
    }


    /**
     * Any mode other than 2, including 0 and 1, shows the new tab. The tab being hidden gets
     * onHide before the other gets onShow.
     */
    public void setMode(int mode)
    {
        this.mode = mode;
        if (mode == 2)
        {
            // show legacy
            this.newTab.setVisibility(GONE);
            this.newTab.onHide();
            this.legacyTab.setVisibility(VISIBLE);
            this.legacyTab.onShow();

            this.animate(false);
        }
        else
        {
            // show new
            this.newTab.setVisibility(VISIBLE);
            this.newTab.onShow();
            this.legacyTab.setVisibility(GONE);
            this.legacyTab.onHide();

            this.animate(true);
        }
    }

    private ObjectAnimator legacyFade;
    private ObjectAnimator newFade;
    private ObjectAnimator slideAnimator;

    /**
     * The fades are built once: legacy alpha 1 to 0, new alpha 0 to 1. Showing the new tab plays
     * both forward (legacy out in 100 ms, new in over 300 ms). Showing legacy swaps the durations
     * and reverses both, so legacy returns to 1 over 300 ms while the new tab fades out in 100 ms.
     * Any running slide is cancelled and replaced by a 200 ms slide on the tab being shown, from
     * 50dp offset to 0.
     */
    private void animate(boolean begin)
    {


        if (legacyFade == null)
        {
            legacyFade = ObjectAnimator.ofFloat(this.legacyTab, "alpha", 1, 0);
            legacyFade.setInterpolator(new LinearInterpolator());
        }

        if (newFade == null)
        {
            newFade = ObjectAnimator.ofFloat(this.newTab, "alpha", 0, 1);
            newFade.setInterpolator(new LinearInterpolator());
        }

        if (slideAnimator != null)
        {
            slideAnimator.cancel();
        }
        if (begin)
        {
            legacyFade.setDuration(100);
            newFade.setDuration(300);
            legacyFade.start();
            newFade.start();

            slideAnimator = ObjectAnimator.ofFloat(this.newTab, "translationX", DisplayUtils.dpToPx(getContext(),50), 0);
        }
        else
        {
            legacyFade.setDuration(300);
            newFade.setDuration(100);
            legacyFade.reverse();
            newFade.reverse();

            slideAnimator = ObjectAnimator.ofFloat(this.legacyTab, "translationX", DisplayUtils.dpToPx(getContext(),50), 0);
        }

        slideAnimator.setDuration(200);
        slideAnimator.start();
    }

    private NewBeautyTab legacyTab;
    private NewBeautyTab20 newTab;

    /**
     * Cancels every animator that exists, so none keeps running on a view that has left the
     * window.
     */
    @Override
    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();

        if (legacyFade != null)
        {
            legacyFade.cancel();
        }
        if (newFade != null)
        {
            newFade.cancel();
        }

        if (slideAnimator != null)
        {
            slideAnimator.cancel();
        }
    }

    @Override
    public void applyConfig()
    {
        // NO operation be taken at this case
    }

    @Override
    public BaseConfig currentConfig()
    {
        return null;
    }
}
