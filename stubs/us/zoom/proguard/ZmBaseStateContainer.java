// Stand-in for the native meeting engine type ZmBaseStateContainer: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class ZmBaseStateContainer {
    public java.lang.Object leaveContainer;
    public android.view.View rootView;
    public boolean isInit;
    public java.lang.Object observerHelper;
    public void release() {
    }
    public void setPresenterVisibility(int a0) {
    }
    public void updateContent() {
    }
    public int getVisibility() {
        return 0;
    }
    public void applyInsets(us.zoom.proguard.ContentInsets a0) {
    }
    public java.lang.Object getHostActivity() {
        return null;
    }
    public void setVisibility(int a0) {
    }
    public void onDetach() {
    }
    public void updateUI() {
    }
    public void initViews(android.view.ViewGroup a0) {
    }
    public void applyWindowInsets(us.zoom.proguard.ConfWindowInsets a0) {
    }
    public java.lang.String getTag() {
        return "";
    }
}
