/*
 * Holds three on/off settings and a selected tab index as LiveData that screens can observe. Each
 * toggle method flips one option, and the getters hand out the mutable LiveData itself, so callers
 * may also set values directly.
 */
package com.belrozo.videobox.fragment.tablet.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import us.zoom.core.lifecycle.viewmodel.ZmBaseViewModel;

public class ZmSettingsViewModel extends ZmBaseViewModel {

    @NonNull
    private final MutableLiveData<Boolean> firstOption = new MutableLiveData<Boolean>();

    @NonNull
    private final MutableLiveData<Boolean> secondOption = new MutableLiveData<Boolean>();

    @NonNull
    private final MutableLiveData<Boolean> thirdOption = new MutableLiveData<Boolean>();

    @NonNull
    private final MutableLiveData<Integer> tabIndex = new MutableLiveData<Integer>();

    public ZmSettingsViewModel() {
    }

    /**
     * An option that was never set is treated as unset, not false, so its first toggle stores
     * false; the next toggle stores true. The second and third toggles follow the same rule.
     */
    public void toggleFirstOption() {
        Boolean old = firstOption.getValue();
        if (old == null) {
            firstOption.setValue(false);
        } else {
            firstOption.setValue(!old.booleanValue());
        }
    }

    public void toggleSecondOption() {
        Boolean old = secondOption.getValue();
        if (old == null) {
            secondOption.setValue(false);
        } else {
            secondOption.setValue(!old.booleanValue());
        }
    }

    public void toggleThirdOption() {
        Boolean old = thirdOption.getValue();
        if (old == null) {
            thirdOption.setValue(false);
        } else {
            thirdOption.setValue(!old.booleanValue());
        }
    }

    /**
     * LiveData.setValue must run on the main thread; callers on other threads need postValue on
     * the object from getTabIndex instead.
     */
    public void setTabIndex(int index) {
        tabIndex.setValue(index);
    }

    @NonNull
    public MutableLiveData<Boolean> getFirstOption() {
        return firstOption;
    }

    @NonNull
    public MutableLiveData<Boolean> getSecondOption() {
        return secondOption;
    }

    @NonNull
    public MutableLiveData<Integer> getTabIndex() {
        return tabIndex;
    }

    @NonNull
    public MutableLiveData<Boolean> getThirdOption() {
        return thirdOption;
    }

    @NonNull
    @Override
    public String getTag() {
        return "ZmSettingsViewModel";
    }
}
