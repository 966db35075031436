// Stand-in for the native meeting engine type ConfUiEvent: plain Java, state kept in memory.
package us.zoom.proguard;

public class ConfUiEvent {
}
