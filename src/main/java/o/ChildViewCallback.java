/*
 * Contract for attaching a child view to a parent and toggling its visibility.
 */
package o;

import android.view.View;
import android.view.ViewGroup;

public interface ChildViewCallback {
    void attach(ViewGroup viewGroup, View view);

    void setVisibility(int i);
}
