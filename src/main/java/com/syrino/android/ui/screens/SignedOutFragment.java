/*
 * Builds a session-expired screen from components: a header themed by the current network, spacing
 * dividers, a description text and a sign-in button. When the screen is opened as a popup, the
 * full-screen dialog's own title component is removed. Pressing the button signs out all sessions
 * and then dismisses the host.
 */
package com.syrino.android.ui.screens;

import com.syrino.android.R;
import com.syrino.android.app.models.spaces.api.OwnableSpace;
import com.syrino.android.app.navigation.DisableSpaceContext;
import com.syrino.android.app.navigation.HomeController;
import com.syrino.android.ui.components.DividerComponent;
import com.syrino.android.ui.components.LegacyButtonComponent;
import com.syrino.android.ui.components.TextComponent;
import com.syrino.android.ui.components.headers.DynamicTitleHeaderComponent;
import com.syrino.android.ui.components.headers.DynamicTitleHeaderModel;
import com.syrino.android.ui.dialogs.FullScreenContainerDialog;
import com.syrino.android.ui.fragments.component.DynamicComponentFragment;

import app.actions2.Networks;
import app.navigation.DisabledSpaces;

public class SignedOutFragment extends DynamicComponentFragment implements DisableSpaceContext
{
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onSetupComponents()
    {
        // The network is read once, so the header's avatar, image and theme all come from the same
        // network.
        final OwnableSpace currentNetwork = Networks.current();

        DynamicTitleHeaderModel headerModel = new DynamicTitleHeaderModel()
                .setTitle(R.string.session_expire_title)
                .setAvatarUrl(currentNetwork.getLightAvatarUrl())
                .setImageUrl(getViewContext(), currentNetwork.getHeaderImageUrl())
                .setThemeContext(currentNetwork);
        DynamicTitleHeaderComponent header = new DynamicTitleHeaderComponent(headerModel);

        // This step runs only for popup navigation, where the screen sits inside the full-screen
        // container dialog.
        if (isPopupNavigation()) {
            FullScreenContainerDialog.getInstance().removeTitleComponent();
        }

        setSpecialHeaderComponent(header);
        addBodyComponent(DividerComponent.spaceDivider20dp());

        addBodyComponent(TextComponent.create(R.string.session_expire_description, 3212288));
        addBodyComponent(DividerComponent.spaceDivider40dp());
        // The handler signs out all sessions first and only then dismisses the hosting container.
        addBodyComponent(LegacyButtonComponent.create(R.string.sign_in, 100)
                .setOnClickListener(view -> { HomeController.signOutAll(); mHost.dismissHost(); })
        );
        // Applies the 20dp dimension to the first two body-margin arguments and passes null for
        // the remaining two.
        withBodyMarginsRes(R.dimen.pixel_20dp, R.dimen.pixel_20dp, null, null);
    }

    @Override
    public final OwnableSpace getPrimarySpaceContext()
    {
        // Returns the same disabled space context that the announcement screen uses.
        return DisabledSpaces.disabledSpace(this);
    }
}
