/*
 * Confirmation dialog for switching a call. When the user confirms, it forwards the app id, URL
 * and HTTPS flag to the activity's AppAccessViewModel, and does nothing if that view model is not
 * registered.
 */
package com.belrozo.videobox.conference.ui.dialog;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.model.AppAccessViewModel;

public class ConfAppAccessDialog extends SwitchCallConfirmDialog {

    @Override
    public void onSwitchCallConfirmed(String appId, String url, boolean isHttps) {
        FragmentActivity activity = getActivity();
        AppAccessViewModel appAccessVM = (AppAccessViewModel) ConfViewModelProvider.getInstance().getViewModel(activity, AppAccessViewModel.class.getName());
        if (appAccessVM != null) {
            appAccessVM.confirmSwitchCall(appId, url, isHttps);
        }
    }

}
