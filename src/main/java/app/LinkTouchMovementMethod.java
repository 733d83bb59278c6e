/*
 * Supplies one shared LinkMovementMethod whose touch events go first to a static LinkTouchHandler
 * and then, if that returns false, to the default Touch handling.
 */
package app;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.method.Touch;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 处理超链接的点击事件
 */
public class LinkTouchMovementMethod extends LinkMovementMethod {
    //唯一的实例
    private static LinkTouchMovementMethod instance;
    //自定义链接的处理类 //执行自定义的点击超链接处理
    private static LinkTouchHandler touchHandler = new LinkTouchHandler();

    //先执行自定义的超链接处理，未处理时再交给默认的触摸处理
    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer,
                                MotionEvent event) {
        return touchHandler.handleTouchEvent(widget, buffer, event) || Touch.onTouchEvent(widget, buffer, event);
    }

    /**
     * The return type is MovementMethod, so callers receive the shared object without depending on
     * this class.
     */
    public static MovementMethod getInstance() {
        //如果不存在 则实例化
        if (instance == null) instance = new LinkTouchMovementMethod();
        return instance;
    }
}
