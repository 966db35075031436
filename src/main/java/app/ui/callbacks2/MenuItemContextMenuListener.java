/*
 * Turns creation of a context menu on a menu item view into a long-click signal on the item's
 * model. Lombok generates the one-argument constructor.
 */
package app.ui.callbacks2;

import android.view.ContextMenu;
import android.view.View;

import com.syrino.android.ui.components.MenuItemComponent;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public class MenuItemContextMenuListener implements View.OnCreateContextMenuListener
{
    public final MenuItemComponent component;

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo)
    {
        // No menu entries are added; the model receives the component itself.
        component.model.signalLongClickListener(component);
    }
}
