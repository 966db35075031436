// Stand-in for the native meeting engine type n5_2: a live-transcript update of a phone call, as an engine with nothing loaded has none.
package us.zoom.proguard;

public class n5_2 {
}
