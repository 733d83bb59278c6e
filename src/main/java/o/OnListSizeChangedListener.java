package o;

/** Listener a list adapter keeps for changes of its size (BaseRecyclerAdapter only stores it). */
public interface OnListSizeChangedListener {
}
