/*
 * Base for conference view-pager fragments that ties live-data bindings to the fragment lifecycle.
 * After the view is created, it binds a silent-mode observer and then calls registerUIs. A
 * silent-mode value of true runs onRealPause and false runs onRealResume. There are two observer
 * holders: mBaseAddOrRemoveConfLiveDataImpl lives from view creation to view destruction, while
 * mAddOrRemoveConfLiveDataImpl is unbound on every real pause, and initLiveData is called on every
 * real resume.
 */
package com.belrozo.videobox.conference.ui.fragment.main;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataObserver;
import com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType;
import com.belrozo.videobox.conference.viewmodel.model.ConfCcOptionViewModel;

import java.util.HashMap;

import us.zoom.androidlib.app.ZmMvvmViewPageFragment;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmExceptionDumpUtils;
import us.zoom.androidlib.utils.ZmUIUtils;

public abstract class BaseConfFragment extends ZmMvvmViewPageFragment {
    @NonNull
    public ConfLiveDataObserver mAddOrRemoveConfLiveDataImpl = new ConfLiveDataObserver();
    @NonNull
    public ConfLiveDataObserver mBaseAddOrRemoveConfLiveDataImpl = new ConfLiveDataObserver();

    /**
     * Binds to the fragment's view lifecycle owner and is called from onViewCreated after super. A
     * null value is reported; true pauses and false resumes the fragment through the same methods
     * the lifecycle uses.
     */
    private void initBaseConfLiveLiveData() {
        HashMap hashMap = new HashMap();

        hashMap.put(ZmConfLiveDataType.CONF_SILENT_MODE_SCENE_CHANGED, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean bool) {
                if (bool == null) {
                    ZmExceptionDumpUtils.throwNullPointException("CONF_SILENT_MODE_SCENE_CHANGED");
                } else if (bool.booleanValue()) {
                    BaseConfFragment.this.onRealPause();
                } else {
                    BaseConfFragment.this.onRealResume();
                }
            }
        });
        this.mBaseAddOrRemoveConfLiveDataImpl.bindLiveDataObservers(getActivity(), ZmUIUtils.getFragmentViewLifecycleOwner(this), hashMap);
    }

    public abstract void initLiveData();

    public abstract void registerUIs();

    public abstract void unRegisterUIs();

    /**
     * Order: subclasses unregister their UI first, then the silent-mode binding is dropped, and
     * only then does the base class tear down the view.
     */
    @Override
    public void onDestroyView() {
        unRegisterUIs();
        this.mBaseAddOrRemoveConfLiveDataImpl.unbind();
        super.onDestroyView();
    }

    @Override
    @NonNull
    public abstract String getTAG();

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
    }

    public boolean recreateOnConfigChange() {
        return false;
    }

    @Override
    public void onPictureInPictureModeChanged(boolean z) {
        super.onPictureInPictureModeChanged(z);
        ZMLog.d(getTAG(), "onPictureInPictureModeChanged isInPictureInPictureMode=%b", Boolean.valueOf(z));
    }

    /**
     * The base pause runs first, then the per-resume observers are unbound; onRealResume rebinds
     * them through initLiveData after the base resume.
     */
    @Override
    public void onRealPause() {
        super.onRealPause();
        this.mAddOrRemoveConfLiveDataImpl.unbind();
    }

    @Override
    public void onRealResume() {
        super.onRealResume();
        initLiveData();
    }

    /**
     * The silent-mode observer is bound before registerUIs, so subclass UI registration happens
     * with the base binding already in place.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        initBaseConfLiveLiveData();
        registerUIs();
    }

    /**
     * Does nothing when no ConfCcOptionViewModel is found for the activity.
     */
    public void switchToolbar() {
        ConfCcOptionViewModel confCcOptionViewModel = (ConfCcOptionViewModel) ConfViewModelProvider.getInstance().getViewModel(getActivity(), ConfCcOptionViewModel.class.getName());
        if (confCcOptionViewModel != null) {
            confCcOptionViewModel.toggleToolbar();
        }
    }
}
