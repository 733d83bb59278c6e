/*
 * Base fragment that owns an RxJava CompositeSubscription and unsubscribes everything it holds
 * when the fragment is destroyed.
 */
package com.quavatro.ingkee.common.widget.base;

import androidx.fragment.app.Fragment;

import rx.subscriptions.CompositeSubscription;

public abstract class IngKeeBaseFragment extends Fragment {
    private CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.subscriptions.unsubscribe();
    }
}
