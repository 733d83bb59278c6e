package o;

import static androidx.annotation.RestrictTo.Scope.LIBRARY;

import android.view.SubMenu;

import androidx.annotation.RestrictTo;

/**
 * Interface for the submenu variant of {@link androidx.core.internal.view.SupportMenu}.
 */
@RestrictTo(LIBRARY)
public interface SubMenuHolder extends androidx.core.internal.view.SupportMenu, SubMenu {
}
