/*
 * Holds the subtitle TextView of a list item and shows the bound item in it when that item is a
 * String.
 */
package app;

import android.view.View;
import android.widget.TextView;

import com.quavatro.ingkee.base.ui.R;

public class SubtitleViewHolder extends o.BaseViewHolder{
    private TextView subtitleView;

    public SubtitleViewHolder(View itemView) {
        super(itemView);
        subtitleView = (TextView) itemView.findViewById(R.id.subtitle);
    }

    @Override
    public void bind(Object item, int position) {
        // Null or non-String items leave the previous text unchanged.
        if(item!=null&&item instanceof String){
            subtitleView.setText((String) item);
        }
    }
}
