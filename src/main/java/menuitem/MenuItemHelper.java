/*
 * Static helpers that set a content description or tooltip text on a SupportMenuItem and return
 * the MenuItem that call gives back; a null text is handed to the item as is.
 */
package menuitem;

import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.internal.view.SupportMenuItem;

public final class MenuItemHelper {

    @NonNull
    public static MenuItem setContentDescription(SupportMenuItem item,
                @Nullable CharSequence contentDescription) {
        return item.setContentDescription(contentDescription);
    }

    @NonNull
    public static MenuItem setTooltipText(SupportMenuItem item,
                @Nullable CharSequence tooltipText) {
        return item.setTooltipText(tooltipText);
    }
}
