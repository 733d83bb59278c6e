package common;

import android.widget.FrameLayout;

public final class FrameViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
	protected FrameViewHolder() {
		super(null);
	}

	/**
	 * Throws ClassCastException unless the item view is a FrameLayout.
	 */
	public FrameLayout getFrameLayout() {
		return (FrameLayout) itemView;
	}

}
