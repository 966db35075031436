/*
 * Offers two generic lookups keyed by ZmAnnoLiveDataType, one for the new whiteboard and one for
 * the old; each caller fixes the element type T at the call site.
 */
package com.belrozo.annotate.viewmodel;

public class ZmAnnoLiveDataImpl {
    public <T> us.zoom.core.lifecycle.ZmMutableLiveData<T> getOrCreateNewWhiteboardLiveData(com.belrozo.annotate.viewmodel.ZmAnnoLiveDataType a0) {
        return null;
    }
    public <T> us.zoom.core.lifecycle.ZmMutableLiveData<T> getOrCreateOldWhiteboardLiveData(com.belrozo.annotate.viewmodel.ZmAnnoLiveDataType a0) {
        return null;
    }
}
