// Stand-in for an obfuscated item class of the meeting module (so).
package us.zoom.proguard;

public class so {
}
