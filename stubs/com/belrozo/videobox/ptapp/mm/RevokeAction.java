// Stand-in for the native meeting engine type RevokeAction: the members the module calls, answering as an engine with nothing loaded.
package com.belrozo.videobox.ptapp.mm;

public class RevokeAction {
    public static com.belrozo.videobox.ptapp.mm.RevokeAction loadFromString(java.lang.Object a0) {
        return null;
    }
    public CharSequence toMessage(android.content.Context a0) {
        return null;
    }
}
