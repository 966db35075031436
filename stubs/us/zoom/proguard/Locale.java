// Stand-in for the native meeting engine type Locale: plain Java, state kept in memory.
package us.zoom.proguard;

public class Locale {
}
