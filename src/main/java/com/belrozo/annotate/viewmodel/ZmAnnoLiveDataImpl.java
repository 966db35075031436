package com.belrozo.annotate.viewmodel;

public class ZmAnnoLiveDataImpl {
    public us.zoom.core.lifecycle.ZmMutableLiveData<Boolean> getOrCreateNewWhiteboardLiveData(com.belrozo.annotate.viewmodel.ZmAnnoLiveDataType a0) {
        return null;
    }
    public us.zoom.core.lifecycle.ZmMutableLiveData<android.util.Pair<Integer, Integer>> getOrCreateOldWhiteboardLiveData(com.belrozo.annotate.viewmodel.ZmAnnoLiveDataType a0) {
        return null;
    }
}
