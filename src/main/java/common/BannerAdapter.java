/*
 * Feeds a ViewPager whose item pages are repeated many times so swiping keeps going past the last
 * item; every page is built fresh from the creator's holder and bound to its item, and clicks
 * report the item's real index rather than the pager position.
 */
package common;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import o.BaseHolderCreator;

/**
 * The pages of a banner (BaseBannerView): the items repeated so that the pager can swipe on past the
 * last one; each page is a holder of the creator, bound to its item.
 */
public class BannerAdapter<T> extends PagerAdapter {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * With 3 items the pager holds 900 pages, so this count bounds how far the user can swipe
     * before the pages end.
     */
    private static final int REPEAT_TIMES = 300;

    private final BaseHolderCreator<T> creator;
    private final List<T> data = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public BannerAdapter(BaseHolderCreator<T> creator) {
        this.creator = creator;
    }

    public void setData(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public int getRepeatTimes() {
        return REPEAT_TIMES;
    }

    /** The pages the pager holds: one item alone does not repeat. */
    public int getVirtualCount() {
        return data.size() > 1 ? data.size() * REPEAT_TIMES : data.size();
    }

    public int getRealPosition(int position) {
        // Maps a pager position back to its item: with 3 items, position 7 gives 1; empty data
        // gives 0, though the count is then 0 and no page exists.
        return data.isEmpty() ? 0 : position % data.size();
    }

    @Override
    public int getCount() {
        return getVirtualCount();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The real index is captured once here, so the click listener below reports the item index
        // and never the virtual page number.
        final int realPosition = getRealPosition(position);
        BaseHolderCreator.Holder<T> holder = creator.createHolder();
        View view = holder.createView();
        holder.onBind(data.get(realPosition), realPosition);
        view.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(realPosition);
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes notifyDataSetChanged rebuild every page, so the new items from
        // setData replace views already on screen.
        return POSITION_NONE;
    }
}
