/*
 * Extends the apps-with-real-time-access bottom sheet so it reacts to conference UI commands for
 * app icon updates and for learn-more link results. The command values only trigger work. The
 * updates themselves are read from queues held by the shared AppUsersViewModel and applied to the
 * matching adapter rows, and then the queue is cleared. The queues are emptied when the view is
 * created. Observers are registered in onViewCreated and removed in onDestroyView. showIfNeeded
 * adds the sheet synchronously when the base class allows it.
 */
package com.belrozo.videobox.conference.ui.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.confapp.CmmConfAppMgr;
import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataObserver;
import com.belrozo.videobox.conference.viewmodel.model.AppUsersViewModel;

import java.util.HashMap;
import java.util.List;

import us.zoom.androidlib.app.ZMBaseBottomSheetFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.proguard.AppEventReporter;
import us.zoom.proguard.AppIconUpdate;

public class NewAppsWithRealTimeAccessBottomSheet extends BaseAppsWithRealTimeAccessBottomSheet {
    private static final String TAG4 = "ZmNewAppsWithRealTimeAccessBottomSheet";
    @NonNull
    private ConfLiveDataObserver liveDataObserver = new ConfLiveDataObserver();

    /**
     * Applies queued icon paths to the rows whose app id matches. Nothing runs until appsList is
     * set. Entries that are null or have an empty app id or icon path are skipped, and the loop
     * goes on.
     */
    private void refreshAppIcons() {
        if (appsList == null) {
            return;
        }
        AppUsersViewModel appUsersViewModel = (AppUsersViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), AppUsersViewModel.class.getName());
        if (appUsersViewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("sinkConfAppIconUpdated");
            return;
        }
        List<AppIconUpdate> list = appUsersViewModel.getIconUpdates();
        if (list.isEmpty()) {
            return;
        }

        for (AppIconUpdate data : list) {
            if (data == null) {
                continue;
            }
            String confAppId = data.getAppId();

            if (ZmStringUtils.isEmptyOrNull(confAppId) || ZmStringUtils.isEmptyOrNull(data.getIconLocalPath())) {
                continue;
            }

            // position tracks the index in apps so the adapter refreshes that exact row. Every
            // matching app is updated, not just the first; a match at index 2, for example, calls
            // adapter.update(2, app).
            int position = 0;
            for (CmmConfAppMgr.ConfAppItemHelper app : apps) {
                if (app.getConfAppItem().getId().equals(confAppId)) {
                    ZMLog.i(TAG4, "refreshAppIcon, position = " + position);
                    app.setIconLocalPath(data.getIconLocalPath());
                    adapter.update(position, app);
                }
                position++;
            }
        }

        // Clearing consumes the queue so the next command does not apply the same icons again.
        list.clear();
    }

    /**
     * Applies each queued learn-more link: matching rows leave their loading state, and then the
     * link is opened through AppEventReporter, once for each entry.
     */
    public void refreshLearnMoreLinks() {
        AppUsersViewModel appUsersViewModel = (AppUsersViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), AppUsersViewModel.class.getName());
        if (appUsersViewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("sinkConfAppIconUpdated");
            return;
        }
        List<AppIconUpdate> list = appUsersViewModel.getLearnMoreLinkUpdates();
        if (list.isEmpty()) {
            return;
        }

        for (AppIconUpdate data : list) {
            if (data == null) {
                continue;
            }
            String link = data.getLearnMoreLink();
            // Unlike the icon refresh, a missing appsList or an empty link ends the whole loop,
            // and the remaining entries are lost when the queue is cleared below.
            if (appsList == null || ZmStringUtils.isEmptyOrNull(link)) {
                break;
            }
            String confAppId = data.getAppId();

            // An entry with no app id stops the loop; later entries are dropped and the queue is
            // still cleared.
            if (ZmStringUtils.isEmptyOrNull(confAppId)) {
                break;
            }

            int position = 0;
            for (CmmConfAppMgr.ConfAppItemHelper app : apps) {
                if (app.getConfAppItem().getId().equals(confAppId)) {
                    ZMLog.i(TAG4, "refreshAppLearnMore, position = " + position);
                    app.setLoadingLearnMoreLink(false);
                    adapter.update(position, app);
                }
                position++;
            }

            // The link is opened even when no row matched the app id.
            AppEventReporter.openLink(this, link, "");
        }

        list.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        liveDataObserver.removeObservers();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        ZMLog.i(TAG4, "onViewCreated, start");
        super.onViewCreated(view, savedInstanceState);
        observeConfAppCommands();
        ZMLog.i(TAG4, "onViewCreated, end");
        // Updates queued before this view existed are discarded, so only commands that arrive
        // while the sheet is shown are applied.
        AppUsersViewModel appUsersViewModel = (AppUsersViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), AppUsersViewModel.class.getName());
        if (appUsersViewModel == null) {
            ZmExceptionDumpUtils.throwNullPointException("sinkConfAppIconUpdated");
            return;
        }
        appUsersViewModel.getIconUpdates().clear();
        appUsersViewModel.getLearnMoreLinkUpdates().clear();
    }

    public static void showIfNeeded(@Nullable FragmentManager fragmentMgr) {
        if (!ZMBaseBottomSheetFragment.shouldShow(fragmentMgr, TAG4, null)) {
            return;
        }
        NewAppsWithRealTimeAccessBottomSheet fragment = new NewAppsWithRealTimeAccessBottomSheet();
        // showNow commits the transaction immediately rather than scheduling it.
        fragment.showNow(fragmentMgr, TAG4);
    }

    private void observeConfAppCommands() {
        HashMap<ZmConfUICmdType, Observer> observers = new HashMap<>();

        Observer<AppIconUpdate> sinkConfAppIconUpdated = new Observer<AppIconUpdate>() {
            @Override
            public void onChanged(AppIconUpdate data) {
                // The delivered value only signals that the queue changed; refreshAppIcons reads
                // the queue itself.
                if (data == null) {
                    ZmExceptionDumpUtils.throwNullPointException("ON_CONF_APP_ICON_UPDATED");
                    return;
                }
                refreshAppIcons();
            }
        };
        observers.put(ZmConfUICmdType.ON_CONF_APP_ICON_UPDATED, sinkConfAppIconUpdated);

        Observer<AppIconUpdate> sinkConfAppLearnMoreLinkRequestResult = new Observer<AppIconUpdate>() {
            @Override
            public void onChanged(AppIconUpdate data) {
                if (data == null) {
                    ZmExceptionDumpUtils.throwNullPointException("ON_REQUEST_CONF_APP_LEARN_MORE_LINK");
                    return;
                }
                // The value is used only as a null check; refreshLearnMoreLinks reads every
                // pending link from the view model queue.
                refreshLearnMoreLinks();
            }
        };
        observers.put(ZmConfUICmdType.ON_REQUEST_CONF_APP_LEARN_MORE_LINK, sinkConfAppLearnMoreLinkRequestResult);

        // Tied to the view lifecycle owner of this fragment and also removed explicitly in
        // onDestroyView.
        liveDataObserver.observeConfUICmds(getActivity(), ZmUIUtils.getFragmentViewLifecycleOwner(this), observers);
    }


}
