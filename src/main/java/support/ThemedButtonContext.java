package support;

import android.content.Context;
import android.view.ContextThemeWrapper;

/** The caller's context with the button style laid over its theme (RoundButton). */
public class ThemedButtonContext extends ContextThemeWrapper {
    public ThemedButtonContext(Context base, int buttonStyle) {
        super(base, buttonStyle);
    }
}
