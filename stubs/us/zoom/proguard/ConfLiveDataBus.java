// Stand-in for the native meeting engine type ConfLiveDataBus: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class ConfLiveDataBus {
    public us.zoom.core.lifecycle.ZmMutableLiveData findLiveData(com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType a0) {
        return null;
    }
    public void removeLiveData(com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType a0) {
    }
    public us.zoom.core.lifecycle.ZmMutableLiveData getLiveData(com.belrozo.videobox.conference.viewmodel.livedata.ZmShareLiveDataType a0) {
        return null;
    }
    public us.zoom.core.lifecycle.ZmMutableLiveData getLiveData(com.belrozo.videobox.conference.viewmodel.livedata.ZmConfLiveDataType a0) {
        return null;
    }
    public us.zoom.core.lifecycle.ZmMutableLiveData getCmdLiveData(com.belrozo.videobox.conference.model.message.ZmConfUICmdType a0) {
        return null;
    }
}
