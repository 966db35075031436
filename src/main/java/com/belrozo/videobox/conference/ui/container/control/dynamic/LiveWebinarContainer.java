/*
 * Hosts a LiveWebinarView and forwards its live toggle to the closed-caption option view model,
 * pushing each click's boolean into that model's ON_CC_OPTION_CHANGE live data. The container
 * keeps no other state, and refreshContent has nothing to update.
 */
package com.belrozo.videobox.conference.ui.container.control.dynamic;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.ConfBaseModel;
import com.belrozo.videobox.conference.viewmodel.model.ConfCcOptionViewModel;
import com.belrozo.videobox.view.LiveWebinarView;

import us.zoom.core.lifecycle.ZmMutableLiveData;
import us.zoom.proguard.IMainBizControlHost;
import us.zoom.videomeetings.R;

public class LiveWebinarContainer extends DynamicControlContainer {

    @Nullable
    private LiveWebinarView liveWebinarView;

    @Override
    public void bindViews(@NonNull ViewGroup viewRoot) {
        super.bindViews(viewRoot);


        liveWebinarView = viewRoot.findViewById(R.id.dynamicLiveWebinar);
        liveWebinarView.setLiveClickListener(new LiveWebinarView.LiveClickListener() {
            @Override
            public void onLiveClick(boolean webOn) {
                // The view model is looked up on every click for the current host activity; if
                // none is registered, or it has no live data of that type, the click changes
                // nothing.
                ConfBaseModel ccOptionViewModel = (ConfCcOptionViewModel) ConfViewModelProvider.getInstance().getViewModel(getHostActivity(), ConfCcOptionViewModel.class.getName());
                if (ccOptionViewModel == null) {
                    return;
                }
                ZmMutableLiveData<Boolean> optionData = ccOptionViewModel.getLiveData(ZmConfLiveDataType.ON_CC_OPTION_CHANGE);
                if (optionData != null) {
                    // Observers of this live data receive webOn as the new caption option value.
                    optionData.setValue(webOn);
                }
            }
        });
    }

    @Override
    public void refreshContent() {
    }

    public LiveWebinarContainer(@NonNull IMainBizControlHost iMainBizControlHost) {
        super(iMainBizControlHost);
    }

    @NonNull
    @Override
    public String getContainerName() {
        return "ZmDynamicLiveWebinar";
    }
}
