// Stand-in for the native meeting engine type BaseStateContainer: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class BaseStateContainer {
    public java.lang.Object leaveContainer;
    public java.lang.Object rootView;
    public java.lang.Object eventObserver;
    public boolean initialized;
    public void setPresenterVisibility(int a0) {
    }
    public void updateContent() {
    }
    public boolean getVisibility() {
        return false;
    }
    public void setVisibility(int a0) {
    }
    public java.lang.Object getActivity() {
        return null;
    }
    public void release() {
    }
    public void updateUI() {
    }
    public void initView(android.view.ViewGroup a0) {
    }
    public java.lang.String getTag() {
        return "";
    }
    public void applyInsets(us.zoom.proguard.ViewInsets a0) {
    }
}
