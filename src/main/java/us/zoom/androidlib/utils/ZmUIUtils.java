package us.zoom.androidlib.utils;

public class ZmUIUtils {
    public static android.app.Activity getActivityFromView(com.belrozo.annotate.AnnoNoteView a0) {
        return null;
    }
    public static androidx.lifecycle.LifecycleRegistry getFragmentViewLifecycleRegistry(us.zoom.androidlib.app.ZmMvvmViewPageFragment a0) {
        return null;
    }
    public static java.lang.Object getFragmentViewLifecycleOwner(com.belrozo.videobox.conference.ui.fragment.main.BaseConfFragment a0) {
        return null;
    }
    public static java.lang.Object getFragmentViewLifecycleOwner(com.belrozo.annotate.ZmCloudDocumentFragment a0) {
        return null;
    }
    public static androidx.fragment.app.FragmentActivity getActivityFromView(com.belrozo.annotate.newannoview.ZmBaseAnnoCloudView a0) {
        return null;
    }
    public static androidx.fragment.app.FragmentActivity getActivityFromView(com.belrozo.annotate.newannoview.ZmCmmAnnoCloudView a0) {
        return null;
    }
    public static androidx.fragment.app.FragmentActivity getActivityFromView(com.belrozo.annotate.newannoview.ZmNewAnnoCloudView a0) {
        return null;
    }
    public static androidx.fragment.app.FragmentActivity getActivityFromView(com.belrozo.annotate.whiteboard.ZmCloudWhiteBoardTopbar a0) {
        return null;
    }
    public static androidx.fragment.app.FragmentActivity getActivityFromView(com.belrozo.annotate.whiteboard.ZmCloudWhiteBoardToolbar a0) {
        return null;
    }
    public static int getMetricHeight(android.content.Context a0) {
        return 0;
    }
    public static boolean isFastClick(android.view.View a0) {
        return false;
    }
    public static int getDisplayHeight(android.content.Context a0) {
        return 0;
    }
    public static androidx.fragment.app.FragmentActivity getActivityFromView(com.belrozo.annotate.whiteboard.ZmCloudWhiteBoardBottombar a0) {
        return null;
    }
    public static int dip2px(android.content.Context a0, int a1) {
        return 0;
    }
    public static int dip2px(android.content.Context a0, float a1) {
        return 0;
    }
    public static FragmentActivity getActivityFromView(com.belrozo.annotate.ZmCloudDocumentView a0) {
        return null;
    }
    public static android.content.Context getActivityFromView(com.belrozo.annotate.newannoview.ZmAnnoCloudView a0) {
        return null;
    }
    public static int getDisplayWidth(android.content.Context a0) {
        return 0;
    }
    public static androidx.fragment.app.FragmentActivity getActivityFromView(com.belrozo.annotate.popup.pages.PagesView a0) {
        return null;
    }
    public static int getDisplayRealHeight(android.content.Context a0) {
        return 0;
    }
    public static androidx.fragment.app.FragmentActivity getActivityFromView(android.view.View a0) {
        return null;
    }
    public static int getDisplayArea(com.belrozo.videobox.VideoBoxApplication a0) {
        return 0;
    }
    public static int dip2px(com.belrozo.videobox.VideoBoxApplication a0, float a1) {
        return 0;
    }
    public static androidx.lifecycle.LifecycleOwner getFragmentViewLifecycleOwner(com.belrozo.videobox.confapp.bo.view.ZmBORoomSelectFragment a0) {
        return null;
    }
    public static androidx.fragment.app.FragmentActivity getActivityFromView(com.belrozo.videobox.view.video.ThumbnailRenderView a0) {
        return null;
    }
    public static void stopProximityScreenOffWakeLock() {
    }
    public static int dip2px(androidx.fragment.app.FragmentActivity a0, float a1) {
        return 0;
    }
    public static java.lang.Object getActivityFromView(android.view.ViewGroup a0) {
        return null;
    }
    public static boolean isFastClick(android.view.View a0, long a1) {
        return false;
    }
    public static int dip2px(us.zoom.androidlib.app.ZMActivity a0, int a1) {
        return 0;
    }
    public static boolean isPortraitMode(us.zoom.androidlib.app.ZMActivity a0) {
        return false;
    }
    public static LifecycleOwner getFragmentViewLifecycleOwner(com.belrozo.videobox.conference.ui.dialog.ConfLiveDataDialog a0) {
        return null;
    }
    public static java.lang.Object getFragmentViewLifecycleOwner(com.belrozo.videobox.conference.ui.dialog.ChangeScreenNameDialog a0) {
        return null;
    }
    public static java.lang.Object getFragmentViewLifecycleOwner(com.belrozo.videobox.conference.ui.dialog.CoHostStatusDialog a0) {
        return null;
    }
    public static java.lang.Object getFragmentViewLifecycleOwner(com.belrozo.videobox.conference.ui.dialog.NewAppUsersBottomSheet a0) {
        return null;
    }
    public static java.lang.Object getFragmentViewLifecycleOwner(com.belrozo.videobox.conference.ui.dialog.NewAppsWithRealTimeAccessBottomSheet a0) {
        return null;
    }
    public static LifecycleOwner getFragmentViewLifecycleOwner(com.belrozo.videobox.conference.ui.dialog.PreviewVideoDialog a0) {
        return null;
    }
    public static int getTabletMaxScreenWidth(android.content.Context a0, float a1) {
        return 0;
    }
    public static java.lang.Object getFragmentViewLifecycleOwner(com.belrozo.videobox.conference.ui.dialog.RaiseHandObserverDialog a0) {
        return null;
    }
    public static java.lang.Object getFragmentViewLifecycleOwner(com.belrozo.videobox.conference.ui.dialog.RealNameAuthDialog a0) {
        return null;
    }
    public static java.lang.Object getFragmentViewLifecycleOwner(com.belrozo.videobox.conference.ui.dialog.SaveAnnotationsDialog a0) {
        return null;
    }
    public static void setRoundCorner(androidx.recyclerview.widget.RecyclerView a0, int a1) {
    }
    public static java.lang.Object getFragmentViewLifecycleOwner(com.belrozo.videobox.conference.ui.fragment.main.GalleryFragment a0) {
        return null;
    }
    public static java.lang.Object getFragmentViewLifecycleOwner(com.belrozo.videobox.conference.ui.fragment.main.SharePresenterFragment a0) {
        return null;
    }
    public static java.lang.Object getFragmentViewLifecycleOwner(com.belrozo.videobox.conference.ui.fragment.main.UserShareFragment a0) {
        return null;
    }
    public static LifecycleOwner getFragmentViewLifecycleOwner(com.belrozo.videobox.conference.ui.fragment.main.UserVideoFragment a0) {
        return null;
    }
    public static void openURL(us.zoom.androidlib.app.ZMActivity a0, java.lang.String a1) {
    }
    public static void ajustWindowForTablet(Window a0, android.content.Context a1, float a2) {
    }
    public static void adjustWindowForTablet(Window a0, android.content.Context a1, float a2, float a3) {
    }
    public static void adjustWindowForTablet(Window a0, android.content.Context a1, int a2, int a3) {
    }
    public static int getDisplayMinWidthInDip(android.content.Context a0) {
        return 0;
    }
    public static boolean isLandscapeMode(android.content.Context a0) {
        return false;
    }
    public static us.zoom.androidlib.utils.ZmUIUtils.TabletDisplaySpec getTabletDisplayWidthSpec(android.content.Context a0, boolean a1) {
        return null;
    }
    public static boolean isPortraitMode(android.content.Context a0) {
        return false;
    }
    public static boolean isLargeScreen(android.content.Context a0) {
        return false;
    }
    public static int getMaxScreenSize(android.content.Context a0) {
        return 0;
    }
    public androidx.fragment.app.FragmentActivity getActivityFromView(android.widget.TextView a0) {
        return null;
    }
    public static int getMetricWidth(java.lang.Object a0) {
        return 0;
    }
    public static int getMinScreenSize(java.lang.Object a0) {
        return 0;
    }
    public static void startProximityScreenOffWakeLock(com.belrozo.videobox.VideoBoxApplication a0) {
    }
    public static int getCurrentOrientation(java.lang.Object a0) {
        return 0;
    }
    public static class TabletDisplaySpec {
    }
}
