package o;

public interface ScrollChangeListener {
    public void onChanged(EdgeEffectCompat edgeEffect);
}
