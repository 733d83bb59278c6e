/*
 * Supplies a ViewPager with fragments built from FragmentPagerItems, using each item's title as
 * the page title. Fragments instantiated for a position are also recorded as weak references, so
 * the adapter never keeps a fragment alive on its own.
 */
package o;

import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.lang.ref.WeakReference;

/**
 * Pager adapter over {@link FragmentPagerItems} that keeps weak references to the instantiated fragments.
 */
public class FragmentPagerItemAdapter extends FragmentPagerAdapter {

    private final FragmentPagerItems pagerItems;
    /**
     * Keyed by position and filled in instantiateItem, which covers fragments the FragmentManager
     * reattaches as well as new ones; entries are removed in destroyItem.
     */
    private final SparseArrayCompat<WeakReference<Fragment>> fragmentRefs;

    /**
     * Constructor
     *
     * @param fm {@link FragmentManager }
     * @param pagerItems {@link FragmentPagerItems}
     */
    public FragmentPagerItemAdapter(
            FragmentManager fm, FragmentPagerItems pagerItems) {
        super(fm);
        this.pagerItems = pagerItems;
        this.fragmentRefs = new SparseArrayCompat<>(pagerItems.size());
    }

    @Override
    public int getCount() {
        return pagerItems.size();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment for the position is already held
        // by the FragmentManager.
        return getPagerItem(position)
                .instantiate(pagerItems.getContext(), position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (item instanceof Fragment) {
            fragmentRefs.put(position, new WeakReference<>((Fragment) item));
        }
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        fragmentRefs.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getPagerItem(position).getTitle();
    }

    @Override
    public float getPageWidth(int position) {
        // Delegates unchanged, so every page keeps the base width.
        return super.getPageWidth(position);
    }

    protected FragmentPagerItem getPagerItem(int position) {
        return pagerItems.get(position);
    }

}
