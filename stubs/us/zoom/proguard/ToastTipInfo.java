// Stand-in for the native meeting engine type ToastTipInfo: plain Java, state kept in memory.
package us.zoom.proguard;

public class ToastTipInfo {
}
