// Stand-in for the native meeting engine type ResultCallback: plain Java, state kept in memory.
package us.zoom.proguard;

public class ResultCallback<T0> {
    public void onResult(boolean a0, int a1) {
    }
    public void onResult(java.lang.String a0, int a1) {
    }
}
