// Stand-in for the native meeting engine type ZmBaseStateContainer: a silent-mode panel of the meeting screen, holding its root view, leave container and observers.
package us.zoom.proguard;

public class ZmBaseStateContainer {
    public final com.belrozo.videobox.conference.ui.container.leave.ZmLeaveContainer leaveContainer = new com.belrozo.videobox.conference.ui.container.leave.ZmLeaveContainer();
    public android.view.View rootView;
    public boolean isInit;
    public final com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataObserver observerHelper = new com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataObserver();
    public void release() {
        observerHelper.clear();
        leaveContainer.release();
    }
    public void setPresenterVisibility(int a0) {
    }
    public void updateContent() {
    }
    public int getVisibility() {
        return rootView == null ? android.view.View.GONE : rootView.getVisibility();
    }
    public void applyInsets(us.zoom.proguard.ContentInsets a0) {
    }
    // The meeting activity whose view tree holds this container.
    public us.zoom.androidlib.app.ZMActivity getHostActivity() {
        android.content.Context context = rootView == null ? null : rootView.getContext();
        return context instanceof us.zoom.androidlib.app.ZMActivity ? (us.zoom.androidlib.app.ZMActivity) context : null;
    }
    public void setVisibility(int a0) {
        if (rootView != null) {
            rootView.setVisibility(a0);
        }
    }
    public void onDetach() {
    }
    public void updateUI() {
    }
    public void initViews(android.view.ViewGroup a0) {
        rootView = a0;
    }
    public void applyWindowInsets(us.zoom.proguard.ConfWindowInsets a0) {
    }
    public java.lang.String getTag() {
        return "";
    }
}
