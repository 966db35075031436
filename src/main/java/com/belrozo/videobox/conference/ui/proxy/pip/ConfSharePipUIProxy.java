/*
 * Passes share-active-user changes from the conference share live data to ShareConfPipModel.
 * setActivity registers the single observer. The Boolean value is only checked for null and is not
 * passed on, since onShareActiveUser takes no arguments. A null value and a missing model are both
 * reported through ZmExceptionDumpUtils.
 */
package com.belrozo.videobox.conference.ui.proxy.pip;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.ui.proxy.BaseConfUIProxy;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmShareLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.ConfSilentModeModel;
import com.belrozo.videobox.conference.viewmodel.model.pip.ShareConfPipModel;

import java.util.HashMap;

import us.zoom.androidlib.app.ZMActivity;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;

public class ConfSharePipUIProxy extends BaseConfUIProxy{

    /**
     * Static accessor that returns the given proxy's current activity; the anonymous observer uses
     * it to reach getActivity2 of the outer instance.
     */
    public static ZMActivity getActivity(ConfSharePipUIProxy confSharePipUIProxy) {
        return confSharePipUIProxy.getActivity2();
    }

    @NonNull
    @Override
    public String getProxyName() {
        return "ZmConfSharePipUIProxy";
    }

    @Override
    public void setActivity(@NonNull ZMActivity zMActivity) {
        super.setActivity(zMActivity);
        registerShareObservers(zMActivity);
    }

    private void registerShareObservers(@NonNull ZMActivity zMActivity) {
        final HashMap<ZmShareLiveDataType, Observer> observerMap = new HashMap<>();
        observerMap.put(ZmShareLiveDataType.ON_SHARE_ACTIVE_USER, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isActive) {
                // True and false both lead to the same onShareActiveUser call; only null is
                // treated differently.
                if (isActive == null) {
                    ZmExceptionDumpUtils.throwNullPointException("ON_SHARE_ACTIVE_USER");
                } else {
                    // Looked up under ShareConfPipModel's own name and cast to ShareConfPipModel.
                    ShareConfPipModel shareConfPipModel = (ShareConfPipModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(ConfSharePipUIProxy.this), ShareConfPipModel.class.getName());
                    if (shareConfPipModel != null) {
                        shareConfPipModel.onShareActiveUser();
                    } else {
                        ZmExceptionDumpUtils.throwNullPointException("ON_SHARE_ACTIVE_USER");
                    }
                }
            }
        });
        confLiveData.addShareLiveDataObservers(zMActivity, zMActivity, observerMap);
    }

}
