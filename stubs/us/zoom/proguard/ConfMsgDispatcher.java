// Stand-in for the native meeting engine type ConfMsgDispatcher: the meeting's message hub; UI commands go to the
// sessions registered for their type; the engine's join prompts (the JB_ messages) go to the meeting screen in
// front, as the UI command of the same name; other native messages find no native listener here.
package us.zoom.proguard;

import com.belrozo.videobox.conference.model.message.ZmConfUICmdType;
import com.belrozo.videobox.conference.viewmodel.ConfViewModelProvider;
import com.belrozo.videobox.conference.viewmodel.ZmBaseConfViewModel;

public class ConfMsgDispatcher extends ConfUICommandRegistry {
    public void onUserStatusChanged(int a0, int a1, long a2, int a3) {
    }
    public <T> boolean dispatchNativeMsg(us.zoom.proguard.NativeMsgEvent<T> a0) {
        String name = a0.getHeader().getMsgType() == null ? "" : a0.getHeader().getMsgType().name();
        ZmBaseConfViewModel viewModel = ConfViewModelProvider.getInstance().getConfViewModel(us.zoom.androidlib.app.ZMActivity.getFrontActivity());
        if (!name.startsWith("JB_") || viewModel == null) {
            return false;
        }
        ZmConfUICmdType type;
        try {
            type = ZmConfUICmdType.valueOf(name);
        } catch (IllegalArgumentException e) {
            return false;
        }
        androidx.lifecycle.MutableLiveData<Object> liveData = viewModel.getLiveDataProvider().getLiveData(type);
        liveData.setValue(a0.getData());
        return true;
    }
    public boolean handleConfEnd() {
        return false;
    }
    public void dispatch(us.zoom.proguard.UICommand a0) {
        dispatchUICommand(a0);
    }
}
