// Stand-in for the native meeting engine type ContactComparator: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class ContactComparator {
    public ContactComparator(java.util.Locale a0) {
    }
    public ContactComparator() {
    }
}
