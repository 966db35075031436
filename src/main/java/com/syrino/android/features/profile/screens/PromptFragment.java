package com.syrino.android.features.profile.screens;

import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.models.spaces.api.OwnableSpace;
import com.syrino.android.app.navigation.DisableSpaceContext;
import com.syrino.android.data.json.PromptData;
import com.syrino.android.ui.fragments.MBFragment;

import app.navigation.DisabledSpaces;

/**
 * Base for profile prompt screens; runs outside any space context and, by default, does not save
 * to the server.
 */
public class PromptFragment extends MBFragment implements DisableSpaceContext
{
    public MNConsumer<PromptData> mOnComplete;
    public PromptData mPrompt;
    /**
     * When false, subclasses close without committing to the server.
     */
    public boolean mSaveOnServer = false;

    @Override
    public final OwnableSpace getPrimarySpaceContext()
    {
        return DisabledSpaces.disabledSpace(this);
    }

    public void setSaveOnServer(boolean save)
    {
        this.mSaveOnServer = save;
    }

    public void setPrompt(PromptData prompt)
    {
        this.mPrompt = prompt;
    }
}
