// Stand-in for the meeting engine type BaseStateContainer: a silent-mode panel (on hold, no host) under the state
// container base; its subclasses build their views in initView and take the insets as ViewInsets.
package us.zoom.proguard;

public class BaseStateContainer extends ZmBaseStateContainer {
    public boolean initialized;
    public final com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataObserver eventObserver = new com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataObserver();

    @Override
    public void initViews(android.view.ViewGroup a0) {
        super.initViews(a0);
        initView(a0);
        initialized = true;
    }
    public void initView(android.view.ViewGroup a0) {
    }
    public us.zoom.androidlib.app.ZMActivity getActivity() {
        return getHostActivity();
    }
    @Override
    public void applyInsets(us.zoom.proguard.ContentInsets a0) {
        applyInsets((us.zoom.proguard.ViewInsets) a0);
    }
    public void applyInsets(us.zoom.proguard.ViewInsets a0) {
    }
}
