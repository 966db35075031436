// Stand-in for the module's obfuscated result callback: a value and whether the request succeeded.
package us.zoom.proguard;

import com.belrozo.videobox.listener.CallbackResult;

public interface ResultCallback<T> {
    void onResult(T value, CallbackResult result);
}
