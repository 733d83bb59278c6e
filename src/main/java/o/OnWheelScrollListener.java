package o;

import com.quavatro.tenon.login.ui.widget.wheel.WheelView;

/**
 * 滚轮滚动的监听 <br>
 */
public interface OnWheelScrollListener {
    /**
     * 滚轮开始滚动 <br>
     * 
     * @param wheel the wheel view
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * 滚轮结束滚动 <br>
     * 
     * @param wheel the wheel view
     */
    void onScrollingFinished(WheelView wheel);
}
