// Stand-in for the native meeting engine type StorageTypeChecker: plain Java, state kept in memory.
package us.zoom.proguard;

public class StorageTypeChecker {
}
