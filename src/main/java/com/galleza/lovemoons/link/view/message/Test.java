/*
 * Builds a LinearSmoothScroller for the given context and keeps it in a private field; both
 * overrides only delegate to the superclass, so the scroll vector and per-pixel speed stay at the
 * library's defaults.
 */
package com.galleza.lovemoons.link.view.message;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class Test {
    private LinearSmoothScroller scroller ;
    public Test(Context context){
        scroller = new LinearSmoothScroller(context){

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return super.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return super.calculateSpeedPerPixel(displayMetrics);
            }
        };
    }
}
