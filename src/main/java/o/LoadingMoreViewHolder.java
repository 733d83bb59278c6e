package o;

import android.view.View;

/** Holder of the "loading more" footer row (view type Integer.MAX_VALUE of BaseRecyclerAdapter). */
public class LoadingMoreViewHolder extends BaseViewHolder {
    public LoadingMoreViewHolder(View view) {
        super(view);
    }
}
