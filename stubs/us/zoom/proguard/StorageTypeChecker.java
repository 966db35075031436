// Stand-in for the native meeting engine type StorageTypeChecker: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class StorageTypeChecker {
    public boolean isThirdParty(java.lang.String a0) {
        return false;
    }
}
