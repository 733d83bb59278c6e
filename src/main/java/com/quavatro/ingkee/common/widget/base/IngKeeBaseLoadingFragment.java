/*
 * Adds a LoadingCallback instance, overriding nothing, to the subscription-owning base fragment.
 */
package com.quavatro.ingkee.common.widget.base;

import o.LoadingCallback;

public abstract class IngKeeBaseLoadingFragment extends IngKeeBaseFragment {
    private LoadingCallback loadingCallback = new LoadingCallback() {};
}
