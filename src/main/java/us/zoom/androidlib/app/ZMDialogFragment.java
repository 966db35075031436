package us.zoom.androidlib.app;

public class ZMDialogFragment extends androidx.fragment.app.DialogFragment {
    public java.lang.Object a_2;
    public java.lang.Object CurrentUserHolder;
    public java.lang.Object BuilderBoolFormat;
    public java.lang.Object ComposeGroupEnder;
    public long userId;
    public java.lang.Object DrawUtils;
    public java.lang.Object BuilderAppender;
    public java.lang.Object ShareHelper;
    public java.lang.Object GreenRoomHelper;
    public java.lang.Object ParameterChecker;
    public us.zoom.androidlib.data.FragmentResultHelper FragmentResultHelper;
    public java.lang.Object TextBuilder;
    public static boolean shouldShow(androidx.fragment.app.FragmentManager a0, java.lang.String a1, java.lang.Object a2) {
        return false;
    }
    public android.app.Dialog createEmptyDialog() {
        return null;
    }
    public void finishFragment(boolean a0) {
    }
    public androidx.fragment.app.FragmentManager getFragmentManagerByType(int a0) {
        return null;
    }
    public boolean isShowing() {
        return false;
    }
    public void onItemClick(android.view.View a0, int a1) {
    }
    public static boolean shouldShow(FragmentManager a0, java.lang.String a1, java.lang.Object a2) {
        return false;
    }
    public us.zoom.androidlib.util.EventTaskManager getEventTaskManager() {
        return null;
    }
    public static void show2(us.zoom.androidlib.app.ZMActivity a0) {
    }
    public static void showDialog(androidx.fragment.app.FragmentManager a0) {
    }
    public java.lang.Object getNonNullEventTaskManagerOrThrowException() {
        return null;
    }
    public void onContactsCacheUpdated() {
    }
    public void onKeyboardClosed() {
    }
    public void onKeyboardOpen() {
    }
    public boolean onSearchRequested() {
        return false;
    }
    public void onSelectionChanged() {
    }
    public void onItemSelectionChanged(boolean a0, com.belrozo.videobox.view.mm.MMBuddyItem a1) {
    }
    public void onActivityReady() {
    }
    public boolean onBackPressed() {
        return false;
    }
    public boolean onTipLayerTouched() {
        return false;
    }
    public void onFragmentResult(android.os.Bundle a0) {
    }
    public void onDialInCountriesSelected(java.util.ArrayList<com.belrozo.videobox.fragment.schedule.ZmBaseSelectDialInCountryFragment.CountryEntry> a0, java.util.List<String> a1) {
    }
    public void finishFragment(int a0, android.content.Intent a1) {
    }
    public void onHeadsetStatusChanged(boolean a0, boolean a1) {
    }
    public void onBluetoothScoAudioStatus(boolean a0) {
    }
    public static boolean showIfNeeded(us.zoom.androidlib.app.ZMActivity a0) {
        return false;
    }
}
