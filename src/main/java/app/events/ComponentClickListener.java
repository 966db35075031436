/*
 * Routes a click to one of two component types through a single listener class, with the component
 * and payload held as plain types and cast back in onClick.
 */
package app.events;

import android.view.View;

import com.syrino.android.data.json.PersonThinData;
import com.syrino.android.features.detail.components.LegacyCheerBarComponent;
import com.syrino.android.models.view.BadgeModel;
import com.syrino.android.ui.components.BadgeListComponent;
import com.syrino.android.ui.components.todo_base.BaseComponent;

/**
 * Click listener dispatching on kind: 0 opens the cheering user's profile,
 * any other kind forwards the badge to the badge list's click listener.
 */
public final class ComponentClickListener implements View.OnClickListener
{
    /**
     * Picks the branch in onClick, so it must match the runtime types of component and payload;
     * each branch casts both, and a mismatch throws ClassCastException.
     */
    public final int kind;

    public final BaseComponent component;
    public final Object        payload;

    public ComponentClickListener(BaseComponent component, Object payload, int kind)
    {
        this.kind = kind;
        this.component = component;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view)
    {
        switch (kind)
        {
            case 0:
            {
                LegacyCheerBarComponent cheerBar = (LegacyCheerBarComponent)component;
                PersonThinData user = (PersonThinData)payload;
                cheerBar.openCreatorProfile(user);
                break;
            }
            default:
            {
                BadgeListComponent badgeList = (BadgeListComponent)component;
                BadgeModel badge = (BadgeModel)payload;

                // The badge is forwarded only when the badge list model is enabled and a callback
                // is set; otherwise the click does nothing.
                if (badgeList.badgeListModel.isEnabled() && badgeList.badgeClickListener != null)
                    badgeList.badgeClickListener.accept(badge);

                break;
            }
        }
    }
}
