/*
 * Wraps a RecyclerView row view; getFrameLayout casts it, so the row must be a FrameLayout.
 */
package common;

import android.view.View;
import android.widget.FrameLayout;

public final class FrameViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
	public FrameViewHolder(View itemView) {
		super(itemView);
	}

	public FrameLayout getFrameLayout() {
		return (FrameLayout) itemView;
	}

}
