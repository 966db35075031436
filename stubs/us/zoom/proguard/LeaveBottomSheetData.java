// Stand-in for the native meeting engine type LeaveBottomSheetData: plain Java, state kept in memory.
package us.zoom.proguard;

public class LeaveBottomSheetData {
}
