/*
 * Contract for views that show an appcompat menu: the menu view is bound to a MenuBuilder, and
 * each item view is bound to one MenuItemImpl with a menu type.
 */
package common;

import androidx.annotation.RestrictTo;
import androidx.appcompat.view.menu.MenuItemImpl;

@RestrictTo({ RestrictTo.Scope.LIBRARY_GROUP })
public interface MenuView
{
    void initialize(final androidx.appcompat.view.menu.MenuBuilder menu);

    public interface ItemView
    {
        MenuItemImpl getItemData();
        
        void initialize(final MenuItemImpl itemData, final int menuType);
        
        boolean prefersCondensedTitle();
    }
}
