/*
 * Base of the meeting's panel containers. init binds a container to one view group and sets both
 * init flags, and uninit clears the flags and then drops every observer held in the six
 * ConfLiveDataObserver fields. Each activity getter finds the ZMActivity by unwrapping that view's
 * Context, so until init gets a view they all return null. ContainerManagerBase uses the static
 * inflateDynamicView to build a panel view and add it to its parent. The remaining hooks have
 * empty bodies or return null, false or an empty string.
 */
package com.belrozo.videobox.conference.ui.container;

public class BaseMeetingContainer {
    /**
     * Kept equal to isInitialized: init sets both to true and uninit sets both to false.
     */
    public boolean initialized;
    /**
     * One of six observer holders. release clears all six, so anything registered in any of them
     * is dropped when the container is uninit.
     */
    public final com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataObserver observerBinder = new com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataObserver();
    /**
     * init sets it to the same view as containerView. findActivity prefers it, and
     * ContainerManagerBase shows, hides and detaches a panel through it.
     */
    public android.view.View rootView;
    public final com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataObserver confLiveDataBinder = new com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataObserver();
    public final com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataObserver shareLiveDataBinder = new com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataObserver();
    /**
     * Used by findActivity only when rootView is null.
     */
    public android.view.ViewGroup containerView;
    public boolean pipMode;
    public java.lang.ref.WeakReference<us.zoom.androidlib.app.ZMActivity> activityRef;
    public boolean showingFlag;
    public boolean attached;
    public final com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataObserver liveDataRegistry = new com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataObserver();
    public final com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataObserver shareLiveDataRegistry = new com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataObserver();
    public java.lang.Object host;
    public us.zoom.proguard.DynamicContainerHost dynamicLayoutHost;
    public boolean isInitialized;
    public final com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataObserver liveDataBinder = new com.belrozo.videobox.conference.viewmodel.livedata.ConfLiveDataObserver();
    // A container works on the view it was given; its activity is that view's.
    public void init(android.view.ViewGroup a0) {
        // A null group is accepted: both views become null and every activity getter returns null,
        // although both flags still turn true.
        containerView = a0;
        rootView = a0;
        initialized = true;
        isInitialized = true;
    }
    /**
     * Walks the ContextWrapper chain of the view's Context until it reaches a ZMActivity. For
     * example, a view inflated with a ContextThemeWrapper around the activity reaches the activity
     * after one getBaseContext step.
     */
    public us.zoom.androidlib.app.ZMActivity findActivity() {
        android.view.View view = rootView != null ? rootView : containerView;
        android.content.Context context = view == null ? null : view.getContext();
        // ZMActivity is itself a ContextWrapper, so the second test stops the walk on it instead
        // of stepping past it into its base context.
        while (context instanceof android.content.ContextWrapper && !(context instanceof us.zoom.androidlib.app.ZMActivity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        // Null when no view is set, or when the chain ends at a context that is not a ZMActivity.
        return context instanceof us.zoom.androidlib.app.ZMActivity ? (us.zoom.androidlib.app.ZMActivity) context : null;
    }
    /**
     * getActivity, getParentActivity, getConfActivity and getHostActivity all resolve through
     * findActivity, so they return the same activity.
     */
    public us.zoom.androidlib.app.ZMActivity getActivity() {
        return findActivity();
    }
    /**
     * The views are not cleared here, so the activity getters still resolve after uninit.
     */
    public void uninit() {
        initialized = false;
        isInitialized = false;
        release();
    }
    public void refreshUI() {
    }
    public java.lang.String getLogTag() {
        return "";
    }
    public void initViews(android.view.ViewGroup a0) {
    }
    public void onRelease() {
    }
    public java.lang.String getContainerTag() {
        return "";
    }
    // The panel view (id a2) of layout a3 inside parent a1, inflated and added on first use.
    public static android.view.ViewGroup inflateDynamicView(android.content.Context a0, android.view.ViewGroup a1, int a2, int a3) {
        if (a0 == null || a1 == null) {
            return null;
        }
        // An id of 0 skips the lookup, so each call with 0 inflates and adds a fresh copy. A found
        // view that is not a ViewGroup is not reused either.
        android.view.View existing = a2 == 0 ? null : a1.findViewById(a2);
        if (existing instanceof android.view.ViewGroup) {
            return (android.view.ViewGroup) existing;
        }
        // Inflating with attachToRoot false still applies the parent's layout params but leaves
        // the view unattached, so the addView below adds it exactly once.
        android.view.View view = android.view.LayoutInflater.from(a0).inflate(a3, a1, false);
        // A layout root without an id of its own takes a2, so the next lookup by a2 finds it. A
        // root that already carries another id keeps that id, and it is not the view the lookup by
        // a2 matches.
        if (view.getId() == android.view.View.NO_ID && a2 != 0) {
            view.setId(a2);
        }
        a1.addView(view);
        // The view is added to the parent even when it is not a ViewGroup, but null is returned in
        // that case.
        return view instanceof android.view.ViewGroup ? (android.view.ViewGroup) view : null;
    }
    public void attachView(android.view.ViewGroup a0) {
    }
    public void onHide() {
    }
    // Drops every observer the container registered.
    public void release() {
        observerBinder.clear();
        confLiveDataBinder.clear();
        shareLiveDataBinder.clear();
        liveDataRegistry.clear();
        shareLiveDataRegistry.clear();
        liveDataBinder.clear();
    }
    public void onFeccClick(int a0, int a1) {
    }
    public void updateTopic() {
    }
    public void bindViews(android.view.ViewGroup a0) {
    }
    public void onDestroyView() {
    }
    public com.belrozo.videobox.conference.ui.container.control.ZmBaseMeetingControlContainer getMeetingControlContainer() {
        return null;
    }
    public com.belrozo.videobox.conference.ui.container.control.ConfStatusContainer getMeetingStatusContainer() {
        return null;
    }
    public void register() {
    }
    public void unregister() {
    }
    public boolean handleRequestPermissionResult(int a0, java.lang.String a1, int a2) {
        return false;
    }
    public boolean onActivityResult2(int a0, int a1, android.content.Intent a2) {
        return false;
    }
    public boolean onKeyDown(int a0, android.view.KeyEvent a1) {
        return false;
    }
    public boolean onActivityResult_2(int a0, int a1, android.content.Intent a2) {
        return false;
    }
    public void onFirstShow() {
    }
    public void onResumeHook() {
    }
    public java.lang.String getTag() {
        return "";
    }
    public void bindView(android.view.ViewGroup a0) {
    }
    public void onEventReceived(android.content.Context a0, us.zoom.proguard.ConfUiEvent a1, boolean a2) {
    }
    public void applyWindowInsets(us.zoom.proguard.WindowInsetsInfo a0) {
    }
    public boolean onActivityResult(int a0, int a1, android.content.Intent a2) {
        return false;
    }
    public void scheduleAutoHide(long a0) {
    }
    public void onContainerEvent(android.content.Context a0, us.zoom.proguard.ContainerEvent a1, boolean a2) {
    }
    public void refreshAll() {
    }
    public us.zoom.androidlib.app.ZMActivity getParentActivity() {
        return findActivity();
    }
    public void initView(android.view.ViewGroup a0) {
    }
    public void onStart() {
    }
    public us.zoom.androidlib.app.ZMActivity getConfActivity() {
        return findActivity();
    }
    public boolean shouldShowSwitchScene() {
        return false;
    }
    public java.lang.String getContainerName() {
        return "";
    }
    public void refreshContent() {
    }
    public us.zoom.androidlib.app.ZMActivity getHostActivity() {
        return findActivity();
    }
    public void refreshLegalNotice() {
    }
    public android.view.View getViewForLayout(android.content.Context a0, int a1) {
        return null;
    }
    public void showLayout(int a0) {
    }
    public void updateUi() {
    }
    public void onDestroy() {
    }
    public void updateContent() {
    }
    public us.zoom.proguard.ContentInsets getInsets() {
        return null;
    }
    public void applyInsets(us.zoom.proguard.ContentInsets a0) {
    }
    public void onDetach() {
    }
    public void updateUI() {
    }
    public void applyInsets(us.zoom.proguard.ViewInsets a0) {
    }
}
