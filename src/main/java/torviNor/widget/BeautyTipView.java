/*
 * Builds a guide tip bubble by inflating layout_beauty_tip into this LinearLayout and filling its
 * title, skip counter and next button through setData; both constructors run init, so the view
 * fields are set before setData can be called.
 */
package torviNor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavatro.meelivevideo.R;

/**
 * 美妆视图的TIP
 */
class BeautyTipView extends LinearLayout implements View.OnClickListener {
    private Context         context;
    private TextView        titleView;
    private TextView        jumpView;
    private TextView        nextButton;
    private ImageView       triangleView;

    public BeautyTipView(Context context) {
        super(context);
        init(context);
    }

    public BeautyTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Passing this as root attaches the inflated children to this view, so the findViewById
        // calls below search them.
        LayoutInflater.from(context).inflate(
                R.layout.layout_beauty_tip, this);
        titleView = (TextView) findViewById(R.id.tv_tip_title);
        jumpView = (TextView) findViewById(R.id.tv_tip_jump);
        nextButton = (TextView) findViewById(R.id.tv_tip_next);
        triangleView = (ImageView) findViewById(R.id.iv_triangle);
    }

    /**
     * 设置内容
     * @param total 指引的总数
     * @param index 当前索引
     */
    public void setData(int total, int index) {
        titleView.setText("一键畅享全新美颜预设");
        // The counter shows index exactly as passed, with no offset: total 3 and index 1 give
        // 跳过（1/3).
        jumpView.setText("跳过（" + index + "/" + total + ")");
        nextButton.setText("下一步");
        // Only the next button is wired to onClick; jumpView gets no listener here.
        nextButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

    }
}
