// Stand-in for the native meeting engine type ResultHolder: plain Java, state kept in memory.
package us.zoom.proguard;

public class ResultHolder {
}
