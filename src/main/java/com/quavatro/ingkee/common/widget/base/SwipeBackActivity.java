/*
 * Activity base that owns a swipe-back helper. The helper is created in onCreate and attached to
 * the activity in onPostCreate, after the content has been set, and view lookups that miss fall
 * back to it.
 */
package com.quavatro.ingkee.common.widget.base;

import android.os.Bundle;
import android.view.View;

import com.quavatro.ingkee.common.widget.swipelayout.SwipeBackLayout;

import app.SwipeBackHelper;

public class SwipeBackActivity extends IngKeeBaseActivity {
    private SwipeBackHelper swipeHelper;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        swipeHelper = new SwipeBackHelper(this);
        swipeHelper.onActivityCreate();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        swipeHelper.attachToActivity();
    }

    @Override
    public View findViewById(int id) {
        View view = super.findViewById(id);
        // The null check covers lookups made before onCreate has created the helper.
        if (view == null && swipeHelper != null)
            return swipeHelper.findViewById(id);
        return view;
    }

    /**
     * Valid only after onCreate, because swipeHelper is null until then.
     */
    public SwipeBackLayout getSwipeBackLayout(){
        return swipeHelper.getSwipeBackLayout();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
