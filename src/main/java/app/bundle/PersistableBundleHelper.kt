/*
 * Wraps the PersistableBundle boolean put calls in static helpers marked as not to be inlined, so
 * these API 22 methods are reached only through this class.
 */
package app.bundle

import android.os.Build
import android.os.PersistableBundle
import androidx.annotation.DoNotInline
import androidx.annotation.RequiresApi

@RequiresApi(Build.VERSION_CODES.LOLLIPOP_MR1)
object PersistableBundleHelper {
    @JvmStatic
    @DoNotInline
    fun putBoolean(persistableBundle: PersistableBundle, key: String?, value: Boolean) {
        persistableBundle.putBoolean(key, value)
    }

    @JvmStatic
    @DoNotInline
    fun putBooleanArray(persistableBundle: PersistableBundle, key: String?, value: BooleanArray) {
        persistableBundle.putBooleanArray(key, value)
    }
}
