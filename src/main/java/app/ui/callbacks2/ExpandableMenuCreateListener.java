/*
 * Reacts when a context menu is created for an expandable menu item's view (Android's long-press
 * path). It updates the item's accordion according to its policy and then notifies the item's
 * long-click listener.
 */
package app.ui.callbacks2;

import android.view.ContextMenu;
import android.view.View;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.ui.components.ExpandableMenuItemComponent;

public class ExpandableMenuCreateListener implements View.OnCreateContextMenuListener
{
    public final ExpandableMenuItemComponent component;

    public ExpandableMenuCreateListener(ExpandableMenuItemComponent component)
    {
        this.component = component;
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo)
    {
        // A disabled model returns early, so neither the accordion nor the long-click listener is
        // touched.
        if (!this.component.model.isEnabled()) return;
        switch (component.accordionPolicy)
        {
            case 4:
                // Only opens the accordion
                if (!component.isAccordionOpen())
                    component.openAccordion(false);
                break;
            case 2:
                // Toggles the accordion
                if (component.isAccordionOpen())
                    component.closeAccordion(false);
                else
                    component.openAccordion(false);
                break;
            // Any other policy value leaves the accordion unchanged but still reaches the listener
            // below.
            default:
                break;
        }

        // Read into a local once. Null means no listener is set, and the context menu itself is
        // never given any entries.
        MNConsumer<ExpandableMenuItemComponent> longClickListener = component.longClickListener;
        if (longClickListener != null)
            longClickListener.accept(component);
    }
}
