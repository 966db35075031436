// Stand-in for the native meeting engine type ABContactsHelper: plain Java, state kept in memory.
package com.belrozo.videobox.ptapp;

public class ABContactsHelper {
    public java.lang.String getVerifiedPhoneNumber() {
        return "";
    }
}
