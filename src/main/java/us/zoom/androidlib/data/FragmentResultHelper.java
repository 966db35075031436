package us.zoom.androidlib.data;

public class FragmentResultHelper {
    public static void dispatch(com.belrozo.videobox.fragment.MMSelectRecentSessionAndBuddyFragment a0, android.os.Bundle a1) {
    }
    public java.lang.Object showForResult(com.belrozo.videobox.fragment.schedule.ApproveOrBlockRegionsFragment a0, int a1, java.util.ArrayList<com.belrozo.videobox.fragment.schedule.ZmBaseSelectDialInCountryFragment.CountryEntry> a2, java.util.List<String> a3) {
        return null;
    }
    public java.lang.Object showForResult(com.belrozo.videobox.fragment.schedule.AudioOptionFragment a0, int a1, java.util.ArrayList<com.belrozo.videobox.fragment.schedule.ZmBaseSelectDialInCountryFragment.CountryEntry> a2, java.util.List<String> a3) {
        return null;
    }
}
