package o;

import static androidx.annotation.RestrictTo.Scope.LIBRARY;

import android.view.SubMenu;

import androidx.annotation.RestrictTo;

/**
 * Interface for the submenu variant of {@link o.MenuHolder}.
 */
@RestrictTo(LIBRARY)
public interface SubMenuHolder extends MenuHolder, SubMenu {
}
