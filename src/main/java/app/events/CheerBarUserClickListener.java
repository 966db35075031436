/*
 * Opens the stored user's creator profile through the held cheer bar whenever the attached view is
 * clicked; the clicked view itself plays no part.
 */
package app.events;

import android.view.View;

import com.syrino.android.data.json.PersonThinData;
import com.syrino.android.features.detail.components.LegacyCheerBarComponent;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public final class CheerBarUserClickListener implements View.OnClickListener
{
    public final LegacyCheerBarComponent cheerBar;
    public final PersonThinData          user;

    @Override
    public final void onClick(View view)
    {
        cheerBar.openCreatorProfile(user);
    }
}
