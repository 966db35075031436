/*
 * On click, hands the stored user to the held cheer bar's openCreatorProfile; both are fixed at
 * construction, so each user needs its own instance.
 */
package app.events;

import android.view.View;

import com.syrino.android.data.json.PersonThinData;
import com.syrino.android.features.detail.components.LegacyCheerBarComponent;

import lombok.AllArgsConstructor;

@AllArgsConstructor
public final class CheerUserClickListener implements View.OnClickListener
{
    public final LegacyCheerBarComponent cheerBar;
    public final PersonThinData          user;

    @Override
    public final void onClick(View view)
    {
        cheerBar.openCreatorProfile(user);
    }
}
