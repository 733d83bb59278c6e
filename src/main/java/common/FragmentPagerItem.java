/*
 * Pager item that remembers a Fragment class by name plus its arguments, and builds a new fragment
 * on request through Fragment.instantiate.
 */
package common;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class FragmentPagerItem extends PagerItem
{
    private final Bundle args;
    private final String fragmentName;
    
    protected FragmentPagerItem(final CharSequence title, final float weight, final String fragmentName, final Bundle args) {
        super(title, weight);
        this.fragmentName = fragmentName;
        this.args = args;
    }
    
    public static FragmentPagerItem of(final CharSequence title, final float weight, final Class<? extends Fragment> clazz, final Bundle bundle) {
        return new FragmentPagerItem(title, weight, clazz.getName(), bundle);
    }
    
    /**
     * Shorthand that uses weight 1.0.
     */
    public static FragmentPagerItem of(final CharSequence title, final Class<? extends Fragment> clazz, final Bundle bundle) {
        return of(title, 1.0f, clazz, bundle);
    }
    
    static void putPosition(final Bundle bundle, final int position) {
        bundle.putInt("FragmentPagerItem:Position", position);
    }
    
    /**
     * Writes position into the shared args bundle under FragmentPagerItem:Position before
     * instantiating. args must therefore be non-null, and each call overwrites the position left
     * by the previous one.
     */
    public Fragment createFragment(final Context context, final int position) {
        putPosition(this.args, position);
        return Fragment.instantiate(context, this.fragmentName, this.args);
    }
}
