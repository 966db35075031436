package com.syrino.android.ui.dialogs;

import com.syrino.android.ui.fragments.component.BaseComponentFragment;
import com.syrino.android.ui.screens.SignedOutFragment;

/**
 * Tells the user that the session has expired, with the signed-out screen as its content.
 */
public class SignedOutDialog extends LargeContainerDialog
{
    @Override
    public BaseComponentFragment onCreateInitialContainer()
    {
        return new SignedOutFragment();
    }
}
