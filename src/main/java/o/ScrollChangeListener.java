/*
 * Callback handed an EdgeEffectCompat when it changes.
 */
package o;

import androidx.core.widget.EdgeEffectCompat;

public interface ScrollChangeListener {
    public void onChanged(EdgeEffectCompat edgeEffect);
}
