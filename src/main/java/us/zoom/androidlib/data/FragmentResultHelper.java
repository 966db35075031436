package us.zoom.androidlib.data;

public class FragmentResultHelper {
    public static void dispatch(com.belrozo.videobox.fragment.MMSelectRecentSessionAndBuddyFragment a0, android.os.Bundle a1) {
    }
}
