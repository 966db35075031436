/*
 * dispatchFragmentResult returns without using the fragment or the bundle.
 */
package us.zoom.androidlib.data;

public class FragmentResultDispatcher {
    public static void dispatchFragmentResult(com.belrozo.videobox.fragment.schedule.BaseRegionSelectFragment a0, android.os.Bundle a1) {
    }
}
