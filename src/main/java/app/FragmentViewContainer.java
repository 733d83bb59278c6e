package app;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

public abstract class FragmentViewContainer {
    /**
     * @return whether this container is supported
     */
    public abstract boolean isSupported();

    /**
     * Creates a fragment of the given class name with the given arguments.
     */
    @Deprecated
    public androidx.fragment.app.Fragment instantiateFragment(Context context, String className, Bundle args) {
        // Uses the library's reflective creation, so the named class must be a Fragment subclass
        // with a public no-argument constructor.
        return androidx.fragment.app.Fragment.instantiate(context, className, args);
    }

    /**
     * Returns the view for the given id.
     */
    public abstract View getView(int id);

}
