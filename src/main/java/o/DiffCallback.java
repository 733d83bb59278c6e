/*
 * Adapts a DiffTask's old and new lists to DiffUtil.Callback and delegates item comparisons to the
 * config's DiffUtil.ItemCallback. Null entries are handled here: two nulls match, while a null and
 * a non-null never do.
 */
package o;

import androidx.recyclerview.widget.DiffUtil;

class DiffCallback extends DiffUtil.Callback {
    final DiffTask task;

    DiffCallback(DiffTask diffTask) {
        task = diffTask;
    }

    @Override
    public int getOldListSize() {
        return task.oldList.size();
    }

    @Override
    public int getNewListSize() {
        return task.newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        Object oldItem = task.oldList.get(oldItemPosition);
        Object newItem = task.newList.get(newItemPosition);
        // A null is the same item only as another null, so the item callback never receives nulls.
        if (oldItem == null || newItem == null) {
            return oldItem == null && newItem == null;
        }
        return task.differ.mConfig.getDiffCallback().areItemsTheSame(oldItem, newItem);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Object oldItem = task.oldList.get(oldItemPosition);
        Object newItem = task.newList.get(newItemPosition);
        if (oldItem != null && newItem != null) {
            return task.differ.mConfig.getDiffCallback().areContentsTheSame(oldItem, newItem);
        }
        // DiffUtil asks about contents only for pairs already judged the same item, so exactly one
        // null cannot reach this point.
        if (oldItem == null && newItem == null) {
            return true;
        }
        throw new AssertionError();
    }

    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        Object oldItem = task.oldList.get(oldItemPosition);
        Object newItem = task.newList.get(newItemPosition);
        // Payloads are requested only for same items whose contents differ, and both-null pairs
        // always have equal contents, so a null never legitimately arrives here.
        if (oldItem == null || newItem == null) {
            throw new AssertionError();
        }
        return task.differ.mConfig.getDiffCallback().getChangePayload(oldItem, newItem);
    }
}
