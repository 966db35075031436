/*
 * Conference model that adds no handling of its own: every UI command goes to the base class, and
 * any command the base class does not claim returns false.
 */
package com.belrozo.videobox.conference.viewmodel.model.pip;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfBaseModel;

import us.zoom.proguard.UICommand;

public class DashboardConfPipModel extends ConfBaseModel{
    public DashboardConfPipModel(@NonNull ZmBaseConfViewModel viewModel) {
        super(viewModel);
    }

    @Override
    public @NonNull
    String getTag() {
        return "ZmDashboradConfPipModel";
    }

    @Override
    public <T> boolean handleUICommand(@NonNull UICommand<T> uiCommand, @Nullable T data) {
        if (super.handleUICommand(uiCommand, data)) {
            return true;
        }

        return false;
    }

}
