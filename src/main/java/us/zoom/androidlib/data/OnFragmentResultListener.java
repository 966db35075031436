/*
 * Receives the non-null bundle that FragmentResultHelper.dispatch passes to a target fragment.
 */
package us.zoom.androidlib.data;

public interface OnFragmentResultListener {
    void onFragmentResult(android.os.Bundle data);
}
