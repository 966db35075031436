// Stand-in for the native meeting engine type ContactSpan: the members the module calls, answering as an engine with nothing loaded.
package us.zoom.proguard;

public class ContactSpan {
    public java.lang.Object getContactItem() {
        return null;
    }
}
