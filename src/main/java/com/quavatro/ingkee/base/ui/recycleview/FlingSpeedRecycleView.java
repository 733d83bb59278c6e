/*
 * Scales fling velocities by per-axis factors before RecyclerView starts the fling, so a factor
 * below 1.0 shortens flings and one above 1.0 lengthens them; both factors start at 1.0, which
 * leaves the default behaviour.
 */
package com.quavatro.ingkee.base.ui.recycleview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 对RecycleView的fling方法的速度乘一个系数，用于调节滑动的速度
 */
public class FlingSpeedRecycleView extends RecyclerView {
    
    private double flingSpeedX = 1.0;
    private double flingSpeedY = 1.0;
    
    public FlingSpeedRecycleView(Context context) {
        super(context);
    }
    
    public FlingSpeedRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public FlingSpeedRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    public void setFlingSpeedX(double flingSpeedX) {
        this.flingSpeedX = flingSpeedX;
    }
    
    public void setFlingSpeedY(double flingSpeedY) {
        this.flingSpeedY = flingSpeedY;
    }
    
    @Override
    public boolean fling(int velocityX, int velocityY) {
        // The cast truncates toward zero: velocityX 1500 with factor 0.5 becomes 750, and a factor
        // of 0 gives no horizontal velocity at all.
        final int scaledVX = (int) (velocityX * this.flingSpeedX);
        final int scaledVY = (int) (velocityY * this.flingSpeedY);
        return super.fling(scaledVX, scaledVY);
    }
}
