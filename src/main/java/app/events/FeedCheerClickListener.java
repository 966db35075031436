/*
 * On click, opens the profile of the user attached to the stored cheer, reaching the cheer bar
 * through the adapter's owner at click time rather than holding it directly.
 */
package app.events;

import android.view.View;

import com.syrino.android.data.json.CheerData;
import com.syrino.android.features.detail.components.LegacyCheerBarComponent;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public final class FeedCheerClickListener implements View.OnClickListener
{
    public final LegacyCheerBarComponent.FeedCheerAdapter adapter;
    public final CheerData                                cheer;

    @Override
    public final void onClick(View view)
    {
        adapter.getOwner().openCreatorProfile(cheer.user);
    }
}
