/*
 * Bottom sheet of app users that keeps their icons current: once the view exists it subscribes to
 * the app-icon-updated event for the view's lifetime and drops the subscription in onDestroyView.
 * Each event applies all pending icon updates held by the shared AppUsersViewModel through the
 * base class, refreshes the list once and empties the pending list.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataObserver;
import com.belrozo.videobox.conference.viewmodel.model.AppUsersViewModel;

import java.util.HashMap;
import java.util.List;

import us.zoom.androidlib.app.ZMBaseBottomSheetFragment;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.proguard.AppIconUpdate;

public class NewAppUsersBottomSheet extends BaseAppUsersBottomSheet {

    private static final String TAG3 = "ZmNewAppUsersBottomSheet";

    /**
     * Holds the live-data subscription so onDestroyView can remove it.
     */
    @NonNull
    private ConfLiveDataObserver liveData = new ConfLiveDataObserver();

    /**
     * Shows the sheet under TAG3 with the position in its arguments, only when shouldShow allows
     * it for that manager and bundle.
     */
    public static void show(@Nullable FragmentManager fragmentManager, int position) {
        Bundle b = com.google.android.gms.common.internal.a_2.a("postion", position);
        if (ZMBaseBottomSheetFragment.shouldShow(fragmentManager, TAG3, b)) {
            NewAppUsersBottomSheet fragment = new NewAppUsersBottomSheet();
            fragment.setArguments(b);
            fragment.showNow(fragmentManager, TAG3);
        }
    }


    private void observeAppIcons() {
        final HashMap<ZmConfUICmdType, Observer> map = new HashMap<>();

        map.put(ZmConfUICmdType.ON_CONF_APP_ICON_UPDATED, new Observer<AppIconUpdate>() {
            @Override
            public void onChanged(AppIconUpdate iconUpdate ) {
                // A null update is reported through the exception dump helper and otherwise
                // ignored.
                if (iconUpdate == null) {
                    ZmExceptionDumpUtils.throwNullPointException("ON_CONF_APP_ICON_UPDATED");
                    return;
                }
                onIconChanged(iconUpdate);
            }
        });

        // Bound to the fragment view's lifecycle owner, so observation follows the view rather
        // than the fragment.
        liveData.observe(getActivity(), ZmUIUtils.getFragmentViewLifecycleOwner(this), map);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        liveData.unobserve();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        observeAppIcons();
    }

    @Override
    public void onBackClicked() {
        if (getActivity() != null) {
            ZMBaseBottomSheetFragment.dismiss(getActivity().getSupportFragmentManager(), TAG3);
        }
    }

    @Override
    public void onIconChanged(@NonNull AppIconUpdate iconUpdate) {
        AppUsersViewModel appUsersViewModel = (AppUsersViewModel) ConfViewModelProvider.getInstance()
                .get(getActivity(), AppUsersViewModel.class.getName());
        if (appUsersViewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("sinkConfAppIconUpdated");
            return;
        }
        List<AppIconUpdate> appIconUpdates = appUsersViewModel.getAppIcons();
        if (appIconUpdates.isEmpty()) {
            return;
        }
        for (AppIconUpdate appIconUpdate : appIconUpdates) {
            if (appIconUpdate == null) {
                continue;
            }
            super.onIconChanged(appIconUpdate);
        }
        userAdapter.notifyDataSetChanged();
        appIconUpdates.clear();
    }
}
