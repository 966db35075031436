/*
 * Base class for profile prompt screens. It holds the prompt data, a completion consumer, and
 * whether a subclass should commit its edit to the server, and it provides shared back navigation
 * and save-error dialogs. Subclasses read mSaveOnServer inside their save to choose between
 * committing and simply closing. The space context it reports is always the disabled space.
 */
package com.syrino.android.features.profile.screens;

import com.syrino.android.R;
import com.syrino.android.app.callbacks.MNAction;
import com.syrino.android.app.callbacks.MNConsumer;
import com.syrino.android.app.models.strings.MNString;
import com.syrino.android.app.navigation.FragmentNavigator;
import com.syrino.android.app.network.CommandError;
import com.syrino.android.data.models.ActionWithTitle;
import com.syrino.android.ui.dialogs.LoadingDialog;
import com.syrino.android.ui.utils.DialogUtil;
import com.syrino.android.app.models.spaces.api.OwnableSpace;
import com.syrino.android.app.navigation.DisableSpaceContext;
import com.syrino.android.data.json.PromptData;
import com.syrino.android.ui.fragments.MBFragment;

import app.navigation.DisabledSpaces;

public class PromptFragment extends MBFragment implements DisableSpaceContext
{
    public MNConsumer<PromptData> mOnComplete;
    public PromptData mPrompt;
    /**
     * Defaults to false, so a prompt closes without committing unless setSaveOnServer(true) is
     * called before save.
     */
    public boolean mSaveOnServer = false;

    @Override
    public final OwnableSpace getPrimarySpaceContext()
    {
        // Prompt screens report the disabled space as their context.
        return DisabledSpaces.disabledSpace(this);
    }

    public void setSaveOnServer(boolean save)
    {
        this.mSaveOnServer = save;
    }

    /** Leaves the prompt screen. */
    public void back()
    {
        FragmentNavigator.handleBackPressed();
    }

    /** Leaves the prompt screen from the title's click. */
    public void back(com.syrino.android.ui.components.subcomponent.title.TextGutterModel title)
    {
        back();
    }

    /** A failed save: the loading dialog closes and the error is shown. */
    public void handleErrorAsDialog(CommandError error)
    {
        LoadingDialog.close();
        DialogUtil.showError(error);
    }

    /** A failed save whose error dialog offers to try again. */
    public void handleErrorAsDialog(CommandError error, MNAction retry)
    {
        LoadingDialog.close();
        // A null error message becomes an empty string before it is wrapped. The Retry button runs
        // the given action, and the Cancel button has no action attached.
        DialogUtil.showInfo(MNString.fromString(error.getMessage() == null ? "" : error.getMessage()),
                MNString.EMPTY, new ActionWithTitle(R.string.retry, retry), new ActionWithTitle(R.string.cancel), null);
    }

    public PromptData getPrompt()
    {
        return mPrompt;
    }

    public void setPrompt(PromptData prompt)
    {
        this.mPrompt = prompt;
    }
}
