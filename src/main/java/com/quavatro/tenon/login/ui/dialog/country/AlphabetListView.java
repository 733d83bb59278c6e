/*
 * Wraps a list with a letter index strip: it inflates a layout holding a ListView and an
 * AlphabetView, and registers itself as the strip's touch listener. When a letter is touched, the
 * letter-to-position map given to setAlphabetIndex is looked up, the list jumps to that row, and
 * an optional overlay TextView shows the letter until a delayed runnable on the view's Handler
 * hides it. Each new touch cancels the pending hide before posting a fresh one, so the overlay
 * stays up while the finger moves across the strip. The remaining setters forward styling, adapter
 * and listener calls to the inner views, mostly skipping them when the target view is null.
 */
package com.quavatro.tenon.login.ui.dialog.country;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavatro.ingkee.common.widget.alphabetlistview.AlphabetView;
import com.quavatro.tenon.login.R;

import java.util.HashMap;

public class AlphabetListView extends RelativeLayout implements AlphabetView.OnTouchingLetterChangedListener {


    /**
     * Posted with a delay after each jump, it hides the overlay with GONE, so the overlay then
     * takes no layout space, unlike the INVISIBLE state set in setOverlay.
     */
    public class HideOverlayRunnable implements Runnable {

        @Override
        public void run() {
            // The overlay is optional, so without setOverlay this runs and changes nothing.
            if (overlayView != null) {
                overlayView.setVisibility(GONE);
            }
        }
    }

    public ListView listView;

    public  AlphabetView alphabetView;

    private TextView overlayView;

    /**
     * Maps an index letter to the adapter position of the first row under it; it stays null until
     * setAlphabetIndex is called, and while null every touch is ignored.
     */
    private HashMap<String, Integer> letterPositions;

    /**
     * A Handler built with no arguments binds to the Looper of the thread constructing this view,
     * normally the UI thread, so the hide runnable runs where views may be changed.
     */
    private Handler handler;

    private HideOverlayRunnable hideOverlayRunnable;

    public AlphabetListView(Context context) {
        super(context);
        initView(context);
    }

    public AlphabetListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AlphabetListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Every constructor ends here, and the inflated layout must contain both ids looked up below,
     * or alphabetView is null and the listener registration throws a NullPointerException.
     */
    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with attachToRoot true makes the inflated views children of this
        // RelativeLayout, which is why findViewById on this finds them right after.
        inflater.inflate(R.layout.alphabet_list, this, true);
        listView = (ListView) findViewById(R.id.tal_list_view);
        alphabetView = (AlphabetView) findViewById(R.id.tal_alphabet_view);
        handler = new Handler();
        hideOverlayRunnable = new HideOverlayRunnable();

        alphabetView.setOnTouchingLetterChangedListener(this);
    }

    /**
     * Must be given a non-null view; the overlay starts INVISIBLE and becomes visible only through
     * a letter touch.
     */
    public void setOverlay(TextView overlay) {
        this.overlayView = overlay;
        overlay.setVisibility(INVISIBLE);
    }

    @Override
    public void onTouchingLetterChanged(String str) {
        // Touches before setAlphabetIndex do nothing at all, not even showing the overlay.
        if (letterPositions == null) return;
        Integer position = letterPositions.get(str);
        if (position != null) {
            if (overlayView != null) {
                overlayView.setText(str);
                overlayView.setVisibility(VISIBLE);
            }
            // Map positions count adapter rows only, while setSelection also counts header views;
            // for example, letter B mapped to 5 with one header view selects row 6.
            listView.setSelection(position + listView.getHeaderViewsCount());
            // Removing first leaves a single pending hide, so the overlay disappears one second
            // after the last touch rather than after the first.
            handler.removeCallbacks(hideOverlayRunnable);
            handler.postDelayed(hideOverlayRunnable, 1000);
        } else if ("其他".equals(str)) {
            // The "other" entry has no index position and jumps to the top of the list
            if (overlayView != null) {
                overlayView.setText("其");
                overlayView.setVisibility(VISIBLE);
            }
            // Row 0 is the very top including any header views, unlike the letter case, which adds
            // the header count.
            listView.setSelection(0);
            handler.removeCallbacks(hideOverlayRunnable);
            handler.postDelayed(hideOverlayRunnable, 1500);
        }
    }

    /**
     * The map is kept by reference, so later changes by the caller are seen on the next touch; it
     * has to match the adapter currently set, or jumps land on the wrong rows.
     */
    public void setAlphabetIndex(HashMap<String, Integer> alphabetIndexer) {
        letterPositions = alphabetIndexer;
    }



    public void setListViewBackgroundResource(int resid) {
        if (listView != null) {
            listView.setBackgroundResource(resid);
        }
    }

    public void setListViewBackgroundDrawable(Drawable drawable) {
        if (listView != null) {
            listView.setBackgroundDrawable(drawable);
        }
    }

    public void setListViewDivider(Drawable divider) {
        if (listView != null) {
            listView.setDivider(divider);
        }
    }




    public void setAdapter(BaseAdapter adapter) {
        if (listView != null) {
            listView.setAdapter(adapter);
        }
    }

    public void setListViewsetVisibility(int visibility) {
        if (listView != null) {
            listView.setVisibility(visibility);
        }
    }


    public void setDefaultColor(int color) {
        if (alphabetView != null) {
            alphabetView.setDefaultColor(color);
        }
    }

    public void setSelectColor(int color) {
        if (alphabetView != null) {
            alphabetView.setSelectColor(color);
        }
    }

    public void setShowSearchIcon(boolean showSearchIcon) {
        if (alphabetView != null) {
            alphabetView.setShowSearchIcon(showSearchIcon);
        }
    }

    public void setOverlayTextSize(float textSize) {
        if (overlayView != null) {
            overlayView.setTextSize(textSize);
        }
    }

    public void setOverlayTextColor(int textColor) {
        if (overlayView != null) {
            overlayView.setTextColor(textColor);
        }
    }

    public void setOverlayBackground(int resid) {
        if (overlayView != null) {
            overlayView.setBackgroundResource(resid);
        }
    }
    public interface OnItemClickCallback {
        void onItemClick(AdapterView<?> list, View view, int pos, long id);
    }

    /**
     * The callback is captured once here; passing null installs a listener that ignores clicks.
     */
    public void setOnItemClickListener(final OnItemClickCallback callback) {
        if (listView != null) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> list, View view, int pos, long id) {
                    if (callback != null) {
                        callback.onItemClick(list, view, pos, id);
                    }
                }
            });
        }
    }

    public interface OnItemLongClickCallback {
        void onItemLongClick(AdapterView<?> list, View view, int pos, long id);
    }

    public void setOnItemLongClickListener(final OnItemLongClickCallback callback) {
        if (listView != null) {
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> list, View view, int pos,
                                               long id) {
                    if (callback != null) {
                        callback.onItemLongClick(list, view, pos, id);
                    }

                    // Returning false reports the long press to the list as not consumed.
                    return false;
                }
            });
        }
    }

    public void setAlphabetViewVisibility(int visibility) {
        if (alphabetView != null) {
            alphabetView.setVisibility(visibility);
        }
    }

    /**
     * The cast requires the strip's params to be RelativeLayout.LayoutParams, since LayoutParams
     * here names the nested type inherited from RelativeLayout.
     */
    public void setAlphabetViewMargin(int marginTop, int marginBottom) {
        LayoutParams params = (LayoutParams) alphabetView.getLayoutParams();
        params.topMargin = marginTop;
        params.bottomMargin = marginBottom;
        // Setting the params again asks for a new layout pass, so the changed margins take effect.
        alphabetView.setLayoutParams(params);
    }

}
