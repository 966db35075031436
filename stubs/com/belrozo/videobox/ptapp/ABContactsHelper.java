// Stand-in for the native meeting engine type ABContactsHelper: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.ptapp;

public class ABContactsHelper {
    public java.lang.String getVerifiedPhoneNumber() {
        return "";
    }
}
